/*
 * A class with no members, handed to AttributeStore.setAttributes.
 */
package app.neelvedpathak.android.network.models

class AttributeValues
