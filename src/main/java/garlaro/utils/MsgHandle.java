/*
 * Declares no methods, so implementing it adds a type tag but no behavior.
 */
package garlaro.utils;

public interface MsgHandle {
}
