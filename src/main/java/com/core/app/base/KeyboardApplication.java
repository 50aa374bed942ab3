package com.core.app.base;

/**
 * The application class named in the manifest; all start-up work is in BaseApplication.
 */
public class KeyboardApplication extends BaseApplication {
}
