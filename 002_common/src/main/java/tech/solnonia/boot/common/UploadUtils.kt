/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package tech.solnonia.boot.common

interface UploadUtils
