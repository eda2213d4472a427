/*
 * Maps a column type code plus a content pattern to a type name. Sized types replace each X in the
 * pattern with the type name, decimals get precision and scale counted from the pattern, and
 * unknown codes come back unchanged.
 */
package com.pribedex.ec.common.util;

/**
 * File Description: Column Type Analyzor <br>
 */

public class TDColumnTypeAnalyzer {

    /**
     * type analyzer: transfer column type description code to TD type
     * 
     * @param typeCode
     *            column type description code
     * @param pattern
     *            content of column
     * @return TD type
     */
    public static String typeAnalyzer(String typeCode, String pattern) {
        if (typeCode.equals("I")) {
            return "INTEGER";
        } else if (typeCode.equals("F")) {
            return "FLOAT";
        } else if (typeCode.equals("BF")) {
            // Example: pattern "X(10)" gives "BYTE(10)"; a null pattern throws here and in the
            // other pattern-based branches.
            return pattern.replaceAll("X", "BYTE");
        } else if (typeCode.equals("CV")) {
            return pattern.replaceAll("X", "VARCHAR");
        } else if (typeCode.equals("CF")) {
            return pattern.replaceAll("X", "CHAR");
        } else if (typeCode.equals("I1")) {
            return "BYTEINT";
        } else if (typeCode.equals("I2")) {
            return "SMALLINT";
        } else if (typeCode.equals("DA")) {
            return "DATE";
        } else if (typeCode.equals("D")) {
            // Scale counts the characters after the first dot, 0 when there is none; precision is
            // the pattern length with dots removed.
            String fraction = pattern.indexOf(".") < 0 ? "" : pattern.substring(
                    pattern.indexOf(".") + 1, pattern.length());
            int scale = 0;
            if (fraction != null && !fraction.equals("")) scale = fraction
                    .length();
            else scale = 0;
            // Example: "999.99" gives fraction "99", so scale 2 and precision 5, returning
            // "DECIMAL(5,2)".
            return "DECIMAL(" + pattern.replace(".", "").length() + "," + scale + ")";
        } else if (typeCode.equals("BV")) {
            return pattern.replaceAll("X", "VARBYTE");
        } else if (typeCode.equals("I8")) {
            return "BIGINT";
        } else if (typeCode.equals("GF")) {
            return pattern.replaceAll("X", "GRAPHIC");
        } else if (typeCode.equals("GV")) {
            return pattern.replaceAll("X", "VARGRAPHIC");
        } else if (typeCode.equals("TS")) {
            return "TIMESTAMP";
        }
        // Matching is case-sensitive, so "i" falls through and returns "i".
        return typeCode;
    }
}
