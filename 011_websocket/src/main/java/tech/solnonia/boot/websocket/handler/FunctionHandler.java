/*
 * Declares a class with no fields or methods.
 */
package tech.solnonia.boot.websocket.handler;

public class FunctionHandler {

}
