package gprinter;

/**
 * The command language a connected printer answered in. Labels are written in TSC (TSPL).
 */
public enum PrinterCommand {
    TSC
}
