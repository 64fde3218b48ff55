/*
 * Export formats that ExportHelper's public methods switch on when choosing how to write.
 */
package com.garterex.antwriter.export;

public enum ExportType {
  TXT,
  WORD
}
