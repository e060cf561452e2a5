/*
 * Adapts a Kotlin function into a LiveData Observer that passes each changed value straight to
 * that function. Every branch of the type switches in onChanged, equals and hashCode runs
 * identical code, so type never changes behaviour. Because it implements FunctionAdapter and bases
 * equality and hashing on the wrapped function, a new wrapper around the same function instance
 * compares equal to an existing one. Lookups by observer, such as removing it, can therefore use a
 * separately built wrapper.
 */
package app.wiring

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapping a function; type tells which function it was built from.
class FunctionObserver(
    private val function: Function1<Any?, Unit>,
    private val type: Int
) : Observer<Any?>, FunctionAdapter {

    /**
     * value may be null and is forwarded unchanged, so the wrapped function decides what null
     * means.
     */
    override fun onChanged(value: Any?) {

        when(type){

            0->{
                function(value)
            }
            1->{
                function(value)
            }
            2->{
                function(value)
            }
            3->{
                function(value)
            }
            4->{
                function(value)
            }

            5->{
                function(value)
            }

            6->{
                function(value)
            }
            7->{
                function(value)
            }
            8->{
                function(value)
            }
            9->{
                function(value)
            }

            else->{
                function(value)
            }

        }

    }

    /**
     * Exposes the wrapped function so that equals in any FunctionAdapter observer can compare
     * delegates.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {

        if(type==0){

            // This observer equals only an Observer that is also a FunctionAdapter whose delegate
            // equals this function. Type is never compared, so observers with different types but
            // the same function are equal.
            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==1){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==2){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==3){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==4){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==5){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==6){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==7){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==8){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else if(type==9){

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }else{

            return other is Observer<*> && other is FunctionAdapter && function.equals(other.functionDelegate)

        }

    }

    override fun hashCode(): Int {

        if(type==0){

            // The hash comes from the function alone, which matches equals because equals also
            // ignores type.
            return function.hashCode()

        }else if(type==1){

            return function.hashCode()

        }else if(type==2){

            return function.hashCode()

        }else if(type==3){

            return function.hashCode()

        }else if(type==4){

            return function.hashCode()

        }else if(type==5){

            return function.hashCode()

        }else if(type==6){

            return function.hashCode()

        }else if(type==7){

            return function.hashCode()

        }else if(type==8){

            return function.hashCode()

        }else if(type==9){

            return function.hashCode()

        }else{

            return function.hashCode()

        }

    }

}
