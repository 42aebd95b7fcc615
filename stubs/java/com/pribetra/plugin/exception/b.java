/* Stand-in for the Pribetra billing plug-in's exception b (com.pribetra.plugin.exception): no device id could be read. */
package com.pribetra.plugin.exception;

public class b extends Exception {
    public b() {
        super("no device identifier");
    }
}
