package app.neelvedpathak.android.network.models

// The app's settings as the server sends them; the property names are its JSON keys.
data class AppSettings(val general1: General1?)

data class General1(val login_settings: LoginSettings?)

data class LoginSettings(val guest_browsing_allowed_bool: Int?)
