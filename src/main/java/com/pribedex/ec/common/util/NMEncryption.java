/*
 * Turns a string into uppercase hex by chaining a running value through its characters: add the
 * character, subtract 255 if the sum exceeds 255, XOR with a key character cycled every 28
 * positions, and append the result as at least two hex digits after a fixed "11" prefix.
 */
package com.pribedex.ec.common.util;

/**
 * 加密工具类
 */

public class NMEncryption {

    private static final char[] FlashFXP_Key = "yA36zA48dEhfrvghGRg57h5UlDv3"
            .toCharArray();

    public static String EncryptionStringData(String userPassWD) {

        // Null and empty input both give an empty string, without the prefix.
        if (userPassWD == null || userPassWD.equals("")) {
            return "";
        }

        // in buffer
        char[] inputArr = userPassWD.toCharArray();

        // out buffer
        int filterKey = 17;
        StringBuffer encryptResult = null;

        if (filterKey > 15) {
            encryptResult = new StringBuffer("" + Integer.toHexString(filterKey));
        } else {
            encryptResult = new StringBuffer("0" + Integer.toHexString(filterKey));
        }
        //convert encryptResult into number in radix=16, equal to encryptResult.toString()
        int magic_number = Integer.parseInt(encryptResult.toString(), 16);
        for (int i = 0; i < inputArr.length; i++) {
            if (inputArr[i] + magic_number > 255) {
                // Addition and subtraction bind tighter than XOR, so the whole sum is XORed.
                // Example: character 250 with running value 17 gives 267, reduced to 12 before the
                // XOR.
                magic_number = inputArr[i] + magic_number - 255
                        ^ FlashFXP_Key[i % 28];
            } else {
                magic_number = inputArr[i] + magic_number ^ FlashFXP_Key[i % 28];
            }

            if (magic_number > 15) {
                encryptResult
                        .append(Integer.toHexString(magic_number));
            } else {
                encryptResult.append("0" + Integer.toHexString(magic_number));
            }
        }

        String strEncryptResult = encryptResult.toString().toUpperCase();

        return strEncryptResult;
    }

    public static void main(String[] args) throws Exception {
        String eStr = EncryptionStringData("11111111");
        System.out.println(eStr);
    } 
}
