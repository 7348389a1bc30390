/*
 * Declares an empty class with no properties, constructor parameters or behavior.
 */
package tech.solnonia.boot.spring.boot.config

class WelcomeEntity
