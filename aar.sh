# $@ = AAR files. Unpacks their classes into target/classes, runs aapt, compiles all R classes.
set -e; mkdir -p target/r target/aar; S=; P=app.neelvedpathak.android
for a; do d=target/aar/${a##*/}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d target/classes
  if [ -d $d/res ]; then S="$S -S $d/res"; fi; P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); done
sed -i -e 's/<id /<item type="id" /' -e /android:lStar/d target/aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay --extra-packages $P -J target/r -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk
javac -d target/classes $(find target/r -name R.java)
