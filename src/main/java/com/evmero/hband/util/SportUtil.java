package com.evmero.hband.util;

import android.content.Context;

/**
 * 运动量计算
 *
 * 根据身高计算步长（单位m）：
 * <155 则步长为：身高*20/42
 * <174 则步长为：身高*13/28
 * 其余 则步长为：身高*19/42
 *
 * 距离(km) = 步数 * 步长 / 1000
 * 卡路里(kcal) = 距离(km) * 65.4
 *
 * bmi=weight(kg)/(height(m) * height(m))
 * [base公式] 目标卡路里：
 * 如果BMI<19 ; 男： 77*体重*8%；女：77*体重*9%
 * 如果19<=bmi<=25 ;  男 ： 77*体重*10%；女：77*体重*15%
 * 如果bmi >25 ; 男 ：77*体重*16%；女：77*体重*17%
 * 其他性别为1
 */
public class SportUtil {
	public final static String MALE = "M";
	public final static String FEMALE = "F";
	
	/**
	 * 根据步数和身高计算运动距离km
	 * @param step
	 * @return
	 */
	public static double getDistance(int step,double step_height,int scale){
		double stepLength = getStepLength(step_height);
		// Steps times metres per step, divided by 1000, gives km: 10000 steps at 0.789 m is 7.89
		// km.
		double distanceKM=step*stepLength/1000;
		return BigDecimalUtil.getDownDouble(String.valueOf(distanceKM),scale);  
	}
	
	/**
	 * Rounds up to the next multiple of 1000, so 9699 gives 10000. Exact multiples, including 0,
	 * come back unchanged.
	 */
	private static int getKcount(int mSteps) {
		if (mSteps%1000!=0) {
			return (mSteps/1000+1)*1000;
		}
		return mSteps;
	}
	/**
	 * 1位小数
	 * @param step
	 * @param step_height
	 * @return
	 */
	public static double getDistance1(int step,double step_height){
		return getDistance(step, step_height,1);
	}
	/**
	 * 2位小数
	 * @param step
	 * @param step_height
	 * @return
	 */
	
	public static double getDistance2(int step,double step_height){
		return getDistance(step, step_height,2);
	}
	/**
	 * 3位小数
	 * @param step
	 * @param step_height
	 * @return
	 */
	public static double getDistance3(int step,double step_height){
		return getDistance(step, step_height,3);
	}
	
	/**
	 * 卡路里 = 距离(km) * 65.4 ；
	 * 新算法取3位小数的距离，否则取1位小数的距离
	 */
	public static double getKcal(int step,double step_height,int scale,Context context){
	    // The distance is cut to 3 decimals when km_is_new is set, else to 1, before multiplying
	    // by 65.4, so the flag changes the kcal result.
	    boolean kmIsNew = SpUtil.getBoolean(context, "km_is_new", false);
	    double kShi=1;
	    if (kmIsNew) {
	        kShi = getDistance3(step, step_height);
        }else {
            kShi = getDistance1(step, step_height);
        }
		return BigDecimalUtil.getDownDouble(kShi*65.4+"", scale);
	}
	public static double getKcal(int step,double step_height,int scale,boolean kmIsNew){
	    double kShi=1;
	    if (kmIsNew) {
	        kShi = getDistance3(step, step_height);
        }else {
            kShi = getDistance1(step, step_height);
        }
		return BigDecimalUtil.getDownDouble(kShi*65.4+"", scale);
	}
	
	/**
	 * 卡路里取整 不要小数
	 * @param step
	 * @param step_height
	 * @return
	 */
	public static int getKcal0(int step,double step_height,Context context){
		return (int) getKcal(step, step_height, 0,context);
	}
	public static int getKcal0(int step,double step_height,boolean  kmIsNew){
		return (int) getKcal(step, step_height, 0,kmIsNew);
	}
	/**
	 * 保留1位小数
	 * @param step
	 * @param step_height
	 * @return
	 */
	public static double getKcal1(int step,double step_height,Context context){
		return  getKcal(step, step_height, 1,context);
	}
	public static double getKcal1(int step,double step_height,boolean   kmIsNew){
		return  getKcal(step, step_height, 1,kmIsNew);
	}
	/**
	 * 根据身高 计算步长 （单位m）
	 * @param height 身高
	 * @return
	 */
	public static double getStepLength(double height){
		double result;
		if(height<155){
			result=height*20/42;
		}else if(height<174){
			result=height*13/28;
		}else{
			result=height*19/42;
		}
		
		return BigDecimalUtil.getDownDouble(result/100+"",3);
	}
	/**
	 * bmi=
	 * weight(kg)/(height(m) * height(m))
	 * @param height
	 * @param weight
	 * @return
	 */
	public static double getBMI(double height,double weight){
		// Height in cm is turned into m: 170 cm and 65 kg give 65/2.89 = 22.49.
		double bmi=weight/((height/100) * (height/100));
		return BigDecimalUtil.getDownDouble(bmi+"",1);
	}
	/**
	 * base  目标    步数
	 * @return		
	 */
	public static int getAimSportCount(String gender,double weight,double height){
		// Holds the base distance in km, not kcal. Km divided by metres per step, times 1000,
		// gives steps: 7.653/0.789*1000 = 9699, which getKcount rounds up to 10000.
		double baseKcal = getBaseDistance(gender, weight, height);
		double stepLength = getStepLength(height);
		double baseSportCount = (baseKcal/stepLength)*1000;
		return getKcount((int)baseSportCount);
	}	
	/**
	 * base  目标    卡路里
	 * @return		
	 */
	public static double getAimKcal(String gender,double weight,double height,boolean kmIsNew){
		// Built from the step target after it is rounded up to a thousand, not from getBaseKcal
		// directly.
		int sportOnMinute = getAimSportCount(gender, weight, height);
		return getKcal1(sportOnMinute, height,kmIsNew);
	}
	/**
	 * base  目标    距离    k    单位  km
	 * @return		
	 */
	public static double getAimDistance(String gender,double weight,double height){
		int sportOnMinute = getAimSportCount(gender, weight, height);
		return getDistance3(sportOnMinute, height);
	}

	/**
	 * 运动量的计算公式--base 
	 *  目标-卡路里
	 * @return		
	 */
	public static double getBaseKcal(String gender,double weight,double height){
		double kcal=1;
		double bmi = getBMI(height, weight);
		// The three BMI bands do not overlap. A gender other than MALE or FEMALE keeps kcal at 1,
		// and a null gender throws. Male, 65 kg, BMI 22.4 gives 77*65*0.1 = 500.5.
		if (bmi<19) {
			if (gender.equals(MALE)) {
				kcal=77*weight*0.08;//目标-卡路里
			}else if(gender.equals(FEMALE)){
				kcal=77*weight*0.09;
			}
		}
		if (19<=bmi&&bmi<=25) {
			if (gender.equals(MALE)) {
				kcal=77*weight*0.1;
			}else if(gender.equals(FEMALE)){
				kcal=77*weight*0.15;
			}
		}
		if (bmi>25) {
			if (gender.equals(MALE)) {
				kcal=77*weight*0.16;
			}else if(gender.equals(FEMALE)){
				kcal=77*weight*0.17;
			}
		}
		return BigDecimalUtil.getDownDouble(kcal+"", 1);
	}
	/**
	 * base  目标    距离    k
	 *  单位 km
	 * @return		
	 */
	public static double getBaseDistance(String gender,double weight,double height){
		double kcal = getBaseKcal(gender, weight, height);
		// Inverse of the kcal formula: 500.5 kcal gives 500.5/65.4 = 7.653 km.
		return BigDecimalUtil.getDownDouble(kcal/65.4+"",3);
	}


}
