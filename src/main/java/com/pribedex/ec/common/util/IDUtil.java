/*
 * Converts a 15-digit identity number to the 18-digit form. It inserts "19" after the six-digit
 * area prefix and appends a check character taken from a weighted digit sum mod 11. Null,
 * non-digit or non-15-length input yields null.
 */
package com.pribedex.ec.common.util;

/**
 * 15位身分证号码转18位字符串------------>根据身分证号码计算规则得出
 */
public class IDUtil {
	/**
	 * Weight of each old digit at its place in the 18-digit number; the weights of the inserted
	 * "19" are skipped here and added as a constant below.
	 */
	private final int[] weights = { 7, 9, 10, 5, 8, 4, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	public String convert15To18(String number) {
		String checkCode = null;// 验证代码(通过计算得出)
		int sum = 0;// 求和
		String newNumber = null;// 返回的新号码
		try {
			//教验身分证是否全由数字组成
			int[] allDigits=new int[number.length()];
			for(int i=0;i<number.length();i++)
			{
				// A non-digit throws NumberFormatException, which the catch below swallows so the
				// method returns null.
				allDigits[i]= Integer.parseInt(number.substring(i,i+1));//逐个教验number的每一位是否由数字组成
			}
			if(number.length()==15)//只对含有15位数字的号码进行分析
			{
				String newNumber_area = number.substring(0, 6);//地区位=老号码的前6位
				String newNumber_other   = number.substring(6,15);//获取6,7,8,9,10，11,12,13,14号码
				int[] digits=new int[15];
				for (int i = 0; i < 15; i++) {
					digits[i] = Integer.parseInt(number.substring(i, i + 1));//逐个算得的身分证位
					sum += digits[i] * weights[i];//序列求和
				}

				// 补上插入的"19"两位的加权和(1*2 + 9*1)
				sum += 11;
				// The remainder picks the check character: 0 gives 1, 1 gives 0, 2 gives X, and 3
				// through 10 count down from 9 to 2.
				int rest = sum % 11;
				switch (rest) {
				case 0:
					checkCode = "1";
				break;
				case 1:
					checkCode = "0";
				break;
				case 2:
					checkCode = "X";
				break;
				case 3:
					checkCode = "9";
				break;
				case 4:
					checkCode = "8";
				break;
				case 5:
					checkCode = "7";
				break;
				case 6:
					checkCode = "6";
				break;
				case 7:
					checkCode = "5";
				break;
				case 8:
					checkCode = "4";
				break;
				case 9:
					checkCode = "3";
				break;
				case 10:
					checkCode = "2";
				break;
				}
				// 拼新号码
				newNumber = newNumber_area+"19" + newNumber_other + checkCode;
			}

		} catch (NumberFormatException ne) {
		} catch (Exception e) {
		}
		return newNumber;
	}

	public static void main(String[] args) {
		IDUtil id = new IDUtil();
		String number = "340202800608102";
		String result = id.convert15To18(number);
		System.out.println("new id=" + result);
	}
}
