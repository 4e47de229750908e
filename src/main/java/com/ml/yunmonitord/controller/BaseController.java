package com.ml.yunmonitord.controller;

/**
 * Common superclass of the app's controllers.
 */
public class BaseController {
}
