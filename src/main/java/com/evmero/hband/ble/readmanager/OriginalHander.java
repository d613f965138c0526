/*
 * Collects the raw per-interval records a BLE band sends back one day at a time, works out when a
 * day's transfer has ended, and stores the parsed records together with step, blood-pressure and
 * half-hour summaries built from them. handlerCmd buffers each packet in originOnedayData. When an
 * end packet arrives, saveCurrentDayInfo records read progress, parses a copy of the buffer on a
 * new thread, and then requests the next day or finishes. readOriginalFirst starts a run: it loads
 * flags and the day count from preferences, arms a per-day timeout and sends the first request.
 * readNextDay skips days already marked done, and StopTask moves on when a day stalls.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.OriginalDailyBean;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.SportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * original原始数据
 *
 */
public class OriginalHander implements BaseHandler {

    private static final String TAG = OriginalHander.class.getSimpleName();
    private Context mContext;
    BindDataBean mBindDataBean;
    OnBleWriteCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;
    /**
     * Number of days to read, covering days 0 to ORIGIN_DATA_DAY-1. It is static, so all instances
     * share it, and readOriginalFirst reloads it from preferences, turning a stored 0 into 3.
     */
    private static int ORIGIN_DATA_DAY=3;
    /**
     * Holds the packets of the day being read. The list is synchronized because it is filled here,
     * copied in saveCurrentDayInfo, and cleared by needReadDay, which can run on a timer thread.
     */
    List<byte[]> originOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * A day that sends no accepted end packet within 35 seconds is handed to StopTask.
     */
    final int MAX_ONE_DAY_READING_TIME=35*1000;
    private final byte ORIGINAL_NULL=0;
    /**
     * Type codes compared with the type field read from bytes 2-3 of drink packets in
     * handOriginalDataForDrink.
     */
    private int data_type_origin=1;
    private int data_type_drink_1=2;
    private int data_type_drink_2=3;
    //上一个结束包对应的天数和处理时间
    int lastDay=-1;
    /**
     * Time of the last accepted end packet. It is only consulted when two end packets both report
     * day 0.
     */
    long lastTime=-1L;

    public OriginalHander(Context context){
        mContext=context;
    }
    /**
     * The write callback and the bind data are used by every request and every save, so this must
     * run before readOriginalFirst.
     */
    @Override
    public void setContent(OnBleWriteCallback bleWriterCall,
                           OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean) {
        mBindDataBean=bindDataBean;
        this.mBleWriterCall = bleWriterCall;
        this.mReadFinishCallBack = readFinishCallBack;
    }

    /**
     * Height and the unit flag feed SportUtil only on the path where calories and distance are not
     * taken from the packets.
     */
    public void setSupportSportModel(double height,boolean iskmNew){
        this.height=height;
        this.iskmNew=iskmNew;
    }
    
    public void setBindDataBean(BindDataBean bindDataBean){
        mBindDataBean=bindDataBean;
    }
    
    /**
     * Packets shorter than 20 bytes are dropped and never buffered. Every other packet is appended
     * before the end check, so the end packet belongs to the saved batch. lastDay starts at -1, so
     * the first end packet always passes. A repeated end packet for a day other than 0 is always
     * ignored. For day 0, a repeat is ignored only if it arrives within 1000 ms. For example, a
     * second day-0 end packet arriving 1500 ms later is saved as a fresh read of today.
     */
    @Override
    public void handlerCmd(byte[] cmd) {
        if(cmd.length<20){
            Logger.t(TAG).e("原始数据长度有误");
            return;
        }
        originOnedayData.add(cmd);
        if(isFinishToday(cmd)){
            int readingDay=getReadingDay(cmd);
        	long deltTime = System.currentTimeMillis() - lastTime;
        	if (lastDay == readingDay) {
        		if (lastDay != 0) {
        			Logger.t(TAG).i("数据读取处理，同一天返回两个结束包,第二个不处理");
        			return;
        		}else {
        			//当天的两个结束包在一秒内算同一天，否则当两天处理
        			if (deltTime < 1000) {
        				Logger.t(TAG).i("数据读取处理，当天返回两个结束包,第二个不处理");
        				return;
        			}
        		}
        		
        	}
            saveCurrentDayInfo(cmd,readingDay);
        	lastDay = readingDay;
        	lastTime = System.currentTimeMillis();
        }
    }

    /**
     * By default the day is byte 5. Sport-model and protocol-4 packets use byte 5 divided by 32.
     * Drink packets take the day from byte 1 via getFirstBit16, and that value wins when both
     * flags are set. For example, a sport-model byte 5 of 65 gives day 2.
     */
    private int getReadingDay(byte[] cmd){
        int[] array = ConvertHelper.byte2HexToIntArr(cmd);
        Logger.t(TAG).i("数据读取处理，getReadingDay byte="+ ConvertHelper.byte2HexForShow(cmd));
        int readingDay=array[5];
        int day;
        if(isSportModelProject||protoclType==4){
            Logger.t(TAG).i("数据读取处理，getReadingDay isSportModelProject,protoclType="+protoclType);
            day = getDay(readingDay);
            readingDay=day;
        }
        if(isDrinkProject){
            Logger.t(TAG).i("数据读取处理，getReadingDay isDrinkProject");
            day = ConvertHelper.getFirstBit16(array[1],4);
            readingDay=day;
        }
        Logger.t(TAG).i("数据读取处理，getReadingDay:"+readingDay);
        return readingDay;
    }

    /**
     * Sport-model byte 5 packs the day and the hour together. The day is value/32 and the hour is
     * value%32, so 70 gives day 2, hour 6.
     */
    private  int getDay(int srcDay){
        return srcDay/32;
    }
    
    private int getHour(int  srcDay){
        return srcDay%32;
    }

    /**
     * Only one per-day timer is kept, because createTime cancels the previous Timer. mStopTask is
     * volatile because timer threads write it through needReadDay and saveCurrentDayInfo reads it.
     */
    Timer mTimer=null;
    private volatile StopTask mStopTask=null;
    boolean isSportModelProject=false;
    
    /**
     * An end packet is one where byte 1 equals byte 3 and byte 2 equals byte 4, or where bytes 3
     * and 4 are both zero, or where bytes 1 and 2 are both zero. For example, bytes 1-4 of 05 00
     * 05 00 count as an end packet. Drink packets also end when getLastBit16(byte 1, 4) is 3.
     */
    private boolean isFinishToday(byte[] cmd){
        if ((cmd[1]==cmd[3] )&&(cmd[2]==cmd[4])) {
            Logger.t(TAG).i("数据读取处理，正常包数相同");
            return true;
        } else if ((cmd[3]==cmd[4]&&cmd[3]==0)||(cmd[1]==cmd[2]&&cmd[1]==0)){
            Logger.t(TAG).i("数据读取处理，不正常包数相同，都为0包");
            return true;
        } else {
        	if (isDrinkProject) {
        		//取数据类型
        		int[] array = ConvertHelper.byte2HexToIntArr(cmd);
        		int lastBit16 = ConvertHelper.getLastBit16(array[1], 4);
        		if (lastBit16 == 3) {
        			return true;
        		}
        	}
            return false;
        }
    }

    int protoclType=0;
    boolean isDrinkProject=false;
    /**
     * The resume position is read as a 16-bit value from bytes 2 and 1, with byte 2's hex text in
     * front. For example, byte 1 = 05 and byte 2 = 01 gives "0105", which is 261. For drink
     * packets the position comes from bytes 4-6 instead. This position is stored with the day's
     * progress and later used to resume today.
     */
    private void saveCurrentDayInfo(byte[] cmd,int readingDay){
        String[] array = ConvertHelper.byte2HexToStrArr(cmd);
        int readingPackage = Integer.valueOf( array[2]+array[1], 16 );
        
        if(isDrinkProject){
        	readingPackage=ConvertHelper.getFirstBit24(Integer.valueOf( array[4]+array[5]+array[6], 16 ), 12);
        }
        
        // The day's timeout task is cancelled before moving on. If it already ran or is running,
        // StopTask advances instead, so the same day is not advanced a second time.
        StopTask stopTask = mStopTask;
        // The end packet also counts as overtime when its day differs from the day the pending
        // timeout was armed for. In that case the timer stays armed and no progress is written.
        final boolean isOverTime = stopTask != null && (stopTask.readDay != readingDay || !stopTask.cancel());
        if(!isOverTime){
            clearTime(readingDay);
            saveDateVersion(DateUtil.getoffetday(-readingDay),readingPackage);
        }

        Logger.t(TAG).i("数据读取处理，5分钟原始[心率]数据," + readingDay + "天，读取结束");
        long tajiTime=System.currentTimeMillis();
        // A copy is taken here, so the background save sees a fixed batch while needReadDay clears
        // the live buffer for the next day.
        List<byte[]> bytes = BaseUtil.cloneList(originOnedayData);
        Logger.t(TAG).i("数据读取处理，"+bytes.size()+",拷贝时长："+(System.currentTimeMillis()-tajiTime));
        // Each end packet gets its own save thread, so the saves for consecutive days can overlap.
        new Thread(new Runnable() {
        	@Override
        	public void run() {
        		saveByteData(bytes, readingDay);
        	}
        }).start();
        
        if(isOverTime){
            return;
        }
        // With ORIGIN_DATA_DAY at 3, an end packet for day 2 goes to readNextDay(3), which
        // completes the read. Day 3 or higher completes directly.
        if((readingDay>ORIGIN_DATA_DAY-1)){
            completeRead();
        }else{
            readNextDay(readingDay + 1);
        }
    }
    
    /**
     * Cancelling the old Timer discards its scheduled StopTask. The new task remembers which day
     * it guards.
     */
    private void createTime(int day){
        // Each call makes a new Timer and cancels the one before it.
        if(mTimer!=null){
            mTimer.cancel();
        }
        mTimer = new Timer();
        mStopTask = new StopTask(day);
        mTimer.schedule(mStopTask,MAX_ONE_DAY_READING_TIME);
        Logger.t(TAG).i("数据读取处理，添加" + day + "天的超时判断");
    }

    /**
     * mStopTask keeps pointing at the already-cancelled task until the next createTime. Any end
     * packet that arrives in between sees cancel() return false, so it is treated as overtime: its
     * data is saved, but no progress or next request follows.
     */
    private void clearTime(int day){
        isStopByOverTime=false;
        Logger.t(TAG).i("数据读取处理，清除" + day + "天的超时判断");
        if(mTimer!=null){
            mTimer.cancel();
        }
    }
    
    class StopTask  extends   TimerTask{
        int readDay;
        public  StopTask(int day){
            readDay=day;
        }
        /**
         * Runs on the Timer thread. The stalled day's buffered packets and progress are not saved
         * on this path. If the connection preference says the device is connected, reading moves
         * on to the next day. Otherwise the whole read completes.
         */
        public void run() {
            Logger.t(TAG).e("数据读取处理,执行" +(MAX_ONE_DAY_READING_TIME/1000)+ "秒超时判断");
            isStopByOverTime=true;
            // 如果除掉蓝牙连接断开  那么就是读取卡住了
            if(SpUtil.getBoolean(mContext,"ble_is_connect_device_success",false)){
                Logger.t(TAG).e("数据读取处理,因为读取卡住了");
                readNextDay(readDay+1);
            }else{
                Logger.t(TAG).e("数据读取处理,因为读取到一半断开了");
                completeRead();
            }

        }
    }

    /**
     * Synchronized on the handler, so concurrent clears from the BLE and timer threads do not
     * interleave.
     */
    public synchronized void clear(){
    	if (!originOnedayData.isEmpty()) {    		
    		originOnedayData.clear();
    	}
    }

    /**
     * The flags and day count must load before any packet is parsed, because getReadingDay and
     * saveByteData branch on them. The timeout for day 0 is armed before the write, so a silent
     * device still moves on. With no progress record for today, the fixed ORIGA_READ_TODAY command
     * is sent. Otherwise reading resumes from the stored position, with 0 sent as 1.
     */
    public void readOriginalFirst(){
        isSportModelProject=SpUtil.getBoolean(mContext,"fuction_sport_model",false);
        protoclType=SpUtil.getInt(mContext,"int_proticl_type",0);
        Logger.t(TAG).i("数据读取处理，读取第"+0+"天数据");
        clear();
        ORIGIN_DATA_DAY=SpUtil.getInt(mContext,"fuction_data_day",3);
        if(ORIGIN_DATA_DAY==0){
            ORIGIN_DATA_DAY=3;
        }
        createTime(0);
        DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(DateUtil.getToday());
        if(dateVersionReadAgain==null) {
            mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, ORIGA_READ_TODAY);
        }else{
            int originalPosition = dateVersionReadAgain.getOriginalPosition();
            int position = originalPosition == 0 ? 1 : originalPosition;
            mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID,getByte(position));
        }
    }
    
    
    /**
     * Builds a 20-byte request with the position split across bytes 1 and 2 by loUint16 and
     * hiUint16. Bytes 3 to 19 stay 0.
     */
    private byte[] getByte(int position) {
    	byte[] re = new byte[20];
    	re[0] = BleProfile.HEAD_ORIGAL;
    	re[1] = ConvertHelper.loUint16((short) position);
    	re[2] = ConvertHelper.hiUint16((short) position);
    	re[3] = 0;
    	return re;
    	
	}

	/**
	 * Days that need no read are skipped by recursion. For example, with ORIGIN_DATA_DAY at 3, day
	 * 1 finished and day 2 unread, readNextDay(1) requests day 2. If every remaining day is done,
	 * it reaches completeRead.
	 */
	private void readNextDay(int nextDay){
        Logger.t(TAG).i("数据读取处理，读取第"+nextDay+"天数据");
        if(nextDay>ORIGIN_DATA_DAY-1){
	        completeRead();
	        return;
        }else{
            boolean needRead = isNeedRead(DateUtil.getoffetday(- nextDay));
            if(needRead) {
                needReadDayDelay(nextDay);
            }else{
                Logger.t(TAG).i("数据读取处理，读取第"+nextDay+"天数据,无需读取");
                readNextDay(nextDay+1);
            }
        }
    }

    /**
     * Delays the request by 100 ms on a one-shot Timer that cancels itself once it runs. The
     * request is then sent from that timer thread.
     */
    private void needReadDayDelay(final int finalNextDay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                needReadDay(finalNextDay);
            }
        },100);
    }

    /**
     * The buffer is cleared and the timeout armed before the write, so that no packet or silence
     * after the request is missed. Byte 3 carries the day offset and byte 1 is fixed at 1.
     */
    private void needReadDay(int nextDay) {
        clear();
        createTime(nextDay);
        int queryDay = nextDay;
        byte[] command = new byte[4];
        command[0]= BleProfile.HEAD_ORIGAL;
        command[1]=1;
        command[2]=0;
        command[3]= ConvertHelper.loUint16((short)queryDay);
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, command);
    }

    /**
     * Today is stored as unfinished with version 0, so it is read again next time. Past days are
     * marked finished and their version is raised to at least 1, while a higher existing version
     * is kept. finishReadPackage becomes the resume position.
     */
    private void saveDateVersion(String day,int finishReadPackage) {
        DateVersionReadAgain dateVersionReadAgain=null;
        if(isDayReadExits(day)){
            Logger.t(TAG).i("the day is exits="+day);
            dateVersionReadAgain = getDateVersionReadAgain(day);
        }else{
            Logger.t(TAG).i("the day is not exits="+day);
            dateVersionReadAgain = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(),mBindDataBean.isBind(),day);
        }
        dateVersionReadAgain.setOriginalPosition(finishReadPackage);
        if(day.equals(DateUtil.getToday())){
            dateVersionReadAgain.setFinishOriginal(false);
            dateVersionReadAgain.setDateVersion(0);
        }else{
            int dateVersion = dateVersionReadAgain.getDateVersion();
            if(dateVersion<=1){
                dateVersion=1;
            }
            dateVersionReadAgain.setFinishOriginal(true);
            dateVersionReadAgain.setDateVersion(dateVersion);
        }
        dateVersionReadAgain.save();
    }
    
    /**
     * A batch holding a single packet saves nothing. On the drink path, consecutive packets are
     * grouped into one record: a group closes when the time key changes or a finish-type packet
     * arrives, and the packet that caused the change starts the next group.
     */
    private void saveByteData(List<byte[]> bytes,int readingDay){
    	Logger.t(TAG).e("数据读取处理，开始保存第"+readingDay+"天数据,共"+bytes.size()+"条");
        if(bytes==null||bytes.isEmpty()){
            return;
        }
        if (bytes.size()==1) {
        	return;
        }
        List<OriginalDailyBean> list=new ArrayList<OriginalDailyBean>();
        
        List<byte[]> oneDrinksData=new ArrayList<byte[]>();
        String preDrinkDay=""; 
        for(int i=0;i<bytes.size();i++){
            OriginalDailyBean originalDailyBean =null;
            if(isSportModelProject||protoclType==4){
                originalDailyBean = handOriginalDataForMulticolour(bytes.get(i));
            } else if(isDrinkProject){
            	byte[] temp=bytes.get(i);
            	
            	String todayDay = getHMString(temp);
            	// If the very first packet is finish-type, the group is still empty,
            	// handOriginalDataForDrink returns null, and nothing is added.
            	if (isNextPart(temp,todayDay,preDrinkDay)) {
            		originalDailyBean = handOriginalDataForDrink(oneDrinksData);
            		oneDrinksData.clear();
				}
				oneDrinksData.add(temp);
            	preDrinkDay=todayDay;
            } else {
                originalDailyBean = handOriginalData(bytes.get(i));
            }
            if(originalDailyBean==null){
                continue;
            }
            list.add(originalDailyBean);
        }

        if(list.isEmpty()){
            return;
        }

        long saveTime = System.currentTimeMillis();
        Logger.t(TAG).i("数据读取处理，保存原始数据，保存计步，保存血压");
        //原始数据
        saveOrgin(list);
        String offetday = DateUtil.getoffetday(-readingDay);
        // Step totals, blood pressure and half-hour rates are rebuilt from every record stored for
        // that day, not only this batch, so earlier partial reads are included.
        List<OriginalDailyBean> listOriginaArr = SqlHelperUtil.getInstance(mContext).getListOriginaArr(offetday, mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
        //计步
        saveSport(listOriginaArr);
        //血压
        saveBP(listOriginaArr);
        //5分钟心率
        try {
        	saveRate(listOriginaArr,readingDay);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Only today's save tells the UI to refresh, through a local broadcast.
        if (readingDay==0) {
        	LocalBroadcastManager mLocalBroadcastManager=LocalBroadcastManager.getInstance(mContext);
            Intent intent_refresh_ui = new Intent("original_date_update");
            mLocalBroadcastManager.sendBroadcast(intent_refresh_ui);
		}

        Logger.t(TAG).i("刷新UI，original 保存数据="+list.size()+",处理时长："+(System.currentTimeMillis() - saveTime));
        Logger.t(TAG).e("数据读取处理，结束保存第"+readingDay+"天数据");
        Logger.t(TAG).e("数据读取处理，********------********------********------********");
    }
    
    
    /**
     * Makes a comparison key from the 16-bit value in bytes 2-3: the getMiddleBit16(value, 6, 5)
     * text followed by the getLastBit16(value, 6) text, with no separator. It is used only to test
     * equality between packets.
     */
    private String getHMString(byte[] temp){
    	String[] array = ConvertHelper.byte2HexToStrArr(temp);
    	int dateValue = Integer.valueOf( array[2]+array[3], 16 );
    	return ""+ConvertHelper.getMiddleBit16(dateValue,6,5)+ConvertHelper.getLastBit16(dateValue,6);
    	
    }
    
    /**
     * Returns false only when there is no previous key or the key is unchanged, and the packet is
     * not finish-type. Every other case starts a new group.
     */
    private boolean isNextPart(byte[] temp, String todayDay,String preDrinkDay){
		if ((TextUtils.isEmpty(preDrinkDay) || todayDay.equals(preDrinkDay) ) && (!isFinishType(temp))) {
			return false;
		}else {
			return true;
		}
    }
    /**
     * Compares getFirstBit16 of the bytes 2-3 value with 3. That is the same field and number that
     * handOriginalDataForDrink checks against data_type_drink_2.
     */
    private boolean isFinishType(byte[] temp){
		String[] tempArray = ConvertHelper.byte2HexToStrArr(temp);
		int dateValue = Integer.valueOf( tempArray[2]+tempArray[3], 16 );
		int fisrtBit16 = ConvertHelper.getFirstBit16(dateValue, 5);
		if (fisrtBit16==3) {
			return true;
		}
    	return false;
    }
    
    /**
     * All writes happen in one transaction. Records without a time are skipped. Each time row is
     * saved before its record, which refers to it.
     */
    private void saveOrgin(List<OriginalDailyBean> list) {
        ActiveAndroid.beginTransaction();
		try {
		    for(int i=0;i<list.size();i++){
		        OriginalDailyBean originDb = list.get(i);
		        TimeBean time = originDb.getmTime();
		        //增加无效日期保护
		        if (time==null) {
		        	continue;
		        }
		        time.save();
		        originDb.save();
		    }
		    ActiveAndroid.setTransactionSuccessful();
		} finally{
		    ActiveAndroid.endTransaction();
		}
	}

	/**
	 * A blood-pressure row is written only when the systolic value is in 60..300 and the diastolic
	 * value is in 20..200, both inclusive. For example, 0/0 is skipped and 120/80 is kept.
	 */
	private void saveBP(List<OriginalDailyBean> list) {
		ActiveAndroid.beginTransaction();
		try {
		    for(int j=0;j<list.size();j++){
		    	OriginalDailyBean originDb = list.get(j);
		    	
		    	if (isOriginalNotValit(originDb)) {
					continue;
				}
		    	
                int bp_h = originDb.getHighValue();
                int bp_l = originDb.getLowValue();
                if(bp_h<60||bp_h>300||bp_l<20||bp_l>200){
                    continue;
                }
			    BPBean bpDb = new BPBean(mBindDataBean.getAccount(), originDb.getmTime(), bp_h, bp_l, false,mBindDataBean.getBluetoothAddress(),mBindDataBean.isBind());
			    bpDb.save();
		    }
		    ActiveAndroid.setTransactionSuccessful();
		}finally{
		    ActiveAndroid.endTransaction();
		}
    }

    boolean isStopByOverTime=false;
    
	/**
	 * The totals run over the valid records, and the first valid record's time stands for the
	 * whole day. On the sport-model path, calories are divided by 10 and cut to 1 decimal, and
	 * distance is divided by 1000 and cut to 3 decimals. For example, 1234 gives 123.4 kcal and
	 * 5678 gives 5.678 km. If no record is valid, mTime stays null, the save throws, and the catch
	 * leaves no sport row.
	 */
	private void saveSport(List<OriginalDailyBean> list) {
		int step=0;
		int cal=0;
		double km=0d;//km
		double kcal=0d;
		TimeBean mTime=null;
        
        int dis = 0;
        
        for(int i=0;i<list.size();i++){
            OriginalDailyBean originDb = list.get(i);
            
            if (isOriginalNotValit(originDb)) {
				continue;
			}
            
            if (mTime==null) {
            	mTime=originDb.getmTime();
            }
            step+=originDb.getStepValue();
            cal+=originDb.getCalValue();
            dis+=originDb.getDisValue();
        }
        if (isSportModelProject||protoclType==4) {
            kcal=BigDecimalUtil.getDownDouble(cal/10.0+"", 1);
            km=BigDecimalUtil.getDownDouble(dis/(1000.0)+"",3);
        }else{
            kcal = SportUtil.getKcal1(step, height, iskmNew);
            km = SportUtil.getDistance3(step,height);
        }
		
		try {
		    SportBean sportDb = new SportBean(mBindDataBean.getAccount(), mTime, step, kcal, km, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
		    mTime.save();
		    sportDb.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * A record is invalid when it has no time or when DateUtil rejects its date-and-clock string.
     */
    private boolean isOriginalNotValit(OriginalDailyBean originDb) {
    	TimeBean mTime = originDb.getmTime();
    	if (mTime==null) {
			return true;
		}
        String dbTimeDay = mTime.getDateAndClockForDb();
        if (!DateUtil.isDateVailt(dbTimeDay)) {
        	Logger.t(TAG).e("Original日期不合法："+dbTimeDay);
        	return true;
		}
    	return false;
	}

	/**
	 * Returns 48 slots, one for each half hour of a day.
	 */
	private int[] initArrayzero(){
		int[] zeroTime = new int[48];
		for (int i = 0; i < zeroTime.length; i++) {
			zeroTime[i]=0;
		}
		return zeroTime;
		
	}

	boolean iskmNew=false;
	double height=0d;
	
	/**
	 * Each record falls into slot (hour*60+minute)/30, so 13:45 gives 825/30 = 27. Steps, sport,
	 * calories and distance are summed for every record. Only rates from 30 to 200 are averaged,
	 * with integer division: rates 70, 75 and 250 give 145/2 = 72. An invalid date on any record
	 * ends the method before anything is written.
	 */
	private void saveRate(List<OriginalDailyBean> list, int readingDay) {
		Iterator<OriginalDailyBean> iterator = list.iterator();
		
		int[] rateTimes=initArrayzero();
		int[] stepTimes=initArrayzero();
		int[] rateAll=initArrayzero();
		int[] rateCounts=initArrayzero();
		int[] sports=initArrayzero();
		int[] cals=initArrayzero();
		int[] dis=initArrayzero();
		
		TimeBean mTime=null;
		while (iterator.hasNext()) {
			OriginalDailyBean originalDailyBean = (OriginalDailyBean) iterator.next();
			
			TimeBean timeBean = originalDailyBean.getmTime();
			String dbTimeDay = timeBean.getDateAndClockForDb();
			if (!DateUtil.isDateVailt(dbTimeDay)) {
				return;
			}
			
			
			if (mTime==null) {
				mTime=originalDailyBean.getmTime();
			}
			int date = timeBean.getHour()*60+timeBean.getMinute();
			int flag=date/30;
			
			rateTimes[flag]++;//记录次数
			
            stepTimes[flag]=stepTimes[flag]+originalDailyBean.getStepValue();
            sports[flag]=sports[flag]+originalDailyBean.getSportValue();
            cals[flag]=cals[flag]+originalDailyBean.getCalValue();
            dis[flag]=dis[flag]+originalDailyBean.getDisValue();
			
			if (originalDailyBean.getRateValue()>200||originalDailyBean.getRateValue()<30) {
                continue;
            }
            rateAll[flag]=rateAll[flag]+originalDailyBean.getRateValue();
            rateCounts[flag]++;//有效心率次数
            
		}
		if (mTime==null) {
			return;
		}

        // For today, only slots up to the current half hour are written. For past days, all 48
        // slots are written.
        int sysHour=0;
        if(readingDay==0){
            sysHour = (TimeBean.getSysHour() * 60 + TimeBean.getSysMiute())/30;
        }else{
            sysHour=47;
        }
		
		ActiveAndroid.beginTransaction();
		try {
            for(int i=0;i<=sysHour;i++){
                if(rateTimes[i]==0){
                   continue;
                }
                TimeBean time=new TimeBean();
                time.setYear(mTime.getYear());
                time.setMonth(mTime.getMonth());
                time.setDay(mTime.getDay());
                // Slot i maps back to hour i/2 and minute 0 or 30, so slot 27 becomes 13:30.
                time.setHour(i/2);
                time.setMinute( i%2==0?0:30);
                time.save();
                int rate=0;
                // A slot that has records but no rate in range is saved with rate 0.
                if(rateAll[i]!=0&&rateCounts[i]!=0){
                   rate=rateAll[i]/rateCounts[i];
                }
                String dbTimeDay = time.getDateAndClockForDb();
                if (!DateUtil.isDateVailt(dbTimeDay)) {
                	Logger.t(TAG).e("5分钟原始[心率]数据 日期不合法："+dbTimeDay);
                    // Returning before setTransactionSuccessful makes the finally block end the
                    // transaction unsuccessfully, so this run's slot rows are rolled back.
                    return;
                }
                double km=0d;
                double kcal=0d;
                int runFlag=0;
                if (isSportModelProject||protoclType==4) {
                    kcal=BigDecimalUtil.getDownDouble(cals[i]/10.0+"",1);
                    km=BigDecimalUtil.getDownDouble(dis[i]/(1000.0)+"",3);
                    runFlag=1;
                } else{
                    kcal = SportUtil.getKcal1(stepTimes[i], height, iskmNew);
                    km = SportUtil.getDistance3(stepTimes[i], height);
                }

                HalfHourRate halfHourRate = new HalfHourRate(mBindDataBean.getAccount(), time, rate, stepTimes[i], sports[i], kcal, km,runFlag, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
                halfHourRate.save();
                
                //新表
                RateFiveThirtyBeanNew rateFiveThirtyBeanNew = getRateFiveThirtyBeanNew(halfHourRate);
                rateFiveThirtyBeanNew.getmTime().save();
                rateFiveThirtyBeanNew.save();
            }
        
		    ActiveAndroid.setTransactionSuccessful();
		} finally{
		    ActiveAndroid.endTransaction();
		}
	}
	
	/**
	 * Copies a half-hour row into the second table, with 30 as the interval, calories and distance
	 * as text, and 0 as the final argument.
	 */
	private RateFiveThirtyBeanNew getRateFiveThirtyBeanNew(HalfHourRate mHalfHourRate) {
		
		TimeBean mTime = mHalfHourRate.getTime();
		
		RateFiveThirtyBeanNew mRateFiveThirtyBeanNew = 
				new RateFiveThirtyBeanNew(mBindDataBean.getBluetoothAddress(), mTime.getDateForDb(), mBindDataBean.isBind(), mBindDataBean.getAccount(), mTime, 30, mHalfHourRate.getSportValue(), mHalfHourRate.getStepValue(), "" + mHalfHourRate.getCalValue(), "" + mHalfHourRate.getDisValue(), mHalfHourRate.getRate(), 0);
		
		return mRateFiveThirtyBeanNew;
		
	}
    /**
     * Can be reached from the BLE path, from readNextDay or from StopTask's timer thread. Each of
     * these cancels the timer and reports ORIGINAL to the finish callback.
     */
    private void completeRead(){
        if(mTimer!=null){
            mTimer.cancel();
        }
        isStopByOverTime=false;
        Logger.t(TAG).e("数据读取处理，原始读取完成");
        if(mReadFinishCallBack!=null){
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ORIGINAL);
        }
    }
    
    /**
     * Standard layout: day of month in byte 7, hour in byte 8, minute in byte 9, steps in bytes
     * 10-11, calories in bytes 12-13, and rate, systolic, diastolic, wear and two temperatures in
     * bytes 14 to 19. A record whose byte 7 does not match the day of month of the reading day is
     * dropped. For example, reading day 1 on the 10th expects 9.
     */
    private OriginalDailyBean handOriginalData(byte[] cmd){
        int[] array = ConvertHelper.byte2HexToIntArr(cmd);
        String[] sArray = ConvertHelper.byte2HexToStrArr(cmd);
        int readingDay=array[5];
        int day=array[7];
        int hour=array[8];
        int minute=array[9];
        int heatRate = array[14];    //心跳
        int sysValue = array[15];     //收缩压
        int diaValue = array[16];    //舒张压
        int position = Integer.valueOf( sArray[2]+sArray[1], 16 );//读取了多少个包
        int stepValue= Integer.valueOf( sArray[10]+sArray[11], 16 );//步数
        int calValue= Integer.valueOf( sArray[12]+sArray[13], 16 );//卡路里
        int wear=-1;
        int tempOne=-1;
        int tempTwo=-1;
        if(cmd.length>=20){
            wear = array[17];
            tempOne = array[18];
            tempTwo = array[19];
        }
        String offetday = DateUtil.getoffetday(-readingDay);
        TimeBean dateBean = DateUtil.getDateBean(offetday);
        if(day!=dateBean.getDay()){
        	return null;
        }
        TimeBean mTime=new TimeBean(dateBean.getYear(),dateBean.getMonth(), day, hour, minute);
        mTime.save();
        OriginalDailyBean originalDailyBean=null;
        originalDailyBean = new OriginalDailyBean(mBindDataBean.getBluetoothAddress(), mBindDataBean.getAccount(), position, mTime, heatRate, calValue, stepValue, sysValue, diaValue,wear,tempOne,tempTwo,mBindDataBean.isBind());
        originalDailyBean.setProtocolType(protoclType);
        return originalDailyBean;
    }

    /**
     * A finished progress record means no read, and for a past day the version is raised to at
     * least 1. An unfinished record means the day is read again. With no progress record, the bind
     * preference set and a download record with a non-zero version, the day is skipped and a
     * finished progress record with position 1 is created. A download record with version 0 is
     * read. Every other case is read.
     */
    private boolean isNeedRead(String day){
        boolean isNeedRead=true;
        String currentMac = mBindDataBean.getBluetoothAddress();
        if(isDayReadExits(day)){
            DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(day);
            Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了="+day);
            String lasterMac = dateVersionReadAgain.getBluetoothAddress();
            if(dateVersionReadAgain.isFinishOriginal()){
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了="+day+", 并且标志读取结束，所以不要读取了，isNeedRead=false");
                isNeedRead=false;
                if(!day.equals(DateUtil.getToday())) {
                    int dateVersion = dateVersionReadAgain.getDateVersion();
                    if (dateVersion <= 1) {
                        dateVersion = 1;
                    }
                    dateVersionReadAgain.setDateVersion(dateVersion);
                    dateVersionReadAgain.save();
                }
            }else{
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了="+day+",读取没有结束，还要读取=true，currentMac="+currentMac+",lasterMac="+lasterMac);
            }
            
        }else if(SpUtil.getBoolean(mContext,"ble_is_binder",true)&&isDayDownExits(day)){
        	DateVersionDown dateVersionDown = getDateVersionDown(day);
        	int versionInt = dateVersionDown.getVersionInt();
        	
        	if (versionInt==0) {
        		Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次="+day+", 还要读取=true，currentMac="+currentMac+",lasterMac=");
        	}else {
        		isNeedRead=false;
	            saveDateVersion(day, 1);
	            Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了="+day);
			}
        }
        
        Logger.t(TAG).i("the day is isNeedRead="+day+","+isNeedRead);
        return isNeedRead;
    }

    private boolean isDayReadExits(String day){
        DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(day);
        return dateVersionReadAgain==null?false:true;
    }

    private boolean isDayDownExits(String day){
    	DateVersionDown dateVersionDown = getDateVersionDown(day);
        return dateVersionDown==null?false:true;
    }

    /**
     * The lookup is by day alone. The bind data only appears in the log.
     */
    private DateVersionReadAgain getDateVersionReadAgain(String day){
    	Logger.t(TAG).e("getDateVersionReadAgain="+mBindDataBean.toString());
        return SqlHelperUtil.getInstance(mContext).getDateVersionRead(day);
    }
    
    
    private DateVersionDown getDateVersionDown(String day){
    	Logger.t(TAG).e("getDateVersionDown="+mBindDataBean.toString());
		return SqlHelperUtil.getInstance(mContext).getDateVersionDown(day);
    }

    /**
     * 多彩运动手表解析
     */
    private OriginalDailyBean handOriginalDataForMulticolour(byte[] cmd) {
    	
        // Sport-model layout: byte 5 packs day and hour, minute is byte 19, sport is bytes 6-7 and
        // distance is bytes 8-9. The remaining fields sit where they do in the standard layout.
        // Unlike handOriginalData, no day-of-month check is made. The date row is saved before the
        // record is built.
        int[] array = ConvertHelper.byte2HexToIntArr(cmd);
        String[] sArray = ConvertHelper.byte2HexToStrArr(cmd);
        int readingDayData = array[5];
        int readingDay=getDay(readingDayData);
        int hour=getHour(readingDayData);
        int minute=0;
        
        int sportValue= Integer.valueOf( sArray[6]+sArray[7], 16 );
        int disValue = Integer.valueOf( sArray[8]+sArray[9], 16 );
        
        int heatRate = array[14];    //心跳
        int sysValue = array[15];     //收缩压
        int diaValue = array[16];    //舒张压
        int position = Integer.valueOf( sArray[2]+sArray[1], 16 );//读取了多少个包
        int stepValue= Integer.valueOf( sArray[10]+sArray[11], 16 );//步数
        int calValue= Integer.valueOf( sArray[12]+sArray[13], 16 );//卡路里
        int wear=-1;
        int tempOne=-1;
        if(cmd.length>=20){
            wear = array[17];
            tempOne = array[18];
            minute = array[19];
        }
        String day = DateUtil.getoffetday(-readingDay);
        TimeBean dateBean = DateUtil.getDateBean(day);
        dateBean.setHour(hour);
        dateBean.setMinute(minute);
		dateBean.save();
        OriginalDailyBean originalDailyBean = new OriginalDailyBean(mBindDataBean.getBluetoothAddress(),
        		mBindDataBean.getAccount(), 
        		position,
        		dateBean, 
        		heatRate, 
        		calValue, 
        		stepValue, 
        		sysValue, 
        		diaValue,
        		wear,
        		tempOne,
        		-1,//tempTwo
        		mBindDataBean.isBind(),
        		disValue,
        		sportValue,
        		1);
        
        Logger.t(TAG).d("[心率]数据,细节"+readingDay+"天："+originalDailyBean.toString());
        
		return originalDailyBean;
	}
    
    
    /**
     * 解析[饮酒-细节]数据
     */
    private OriginalDailyBean handOriginalDataForDrink(List<byte[]> oneDrinkBytes) {
    	// Returns null for an absent or empty group. The day comes from byte 1 of the first
    	// packet, and the hour and minute come from its bytes 2-3. Each packet's type field then
    	// decides what it fills: type 1 sets the measurement values from bytes 4-19, and types 2
    	// and 3 store the packet's hex text. A later packet of the same type overwrites an earlier
    	// one.
    	if (oneDrinkBytes==null) {
			return null;
		}
    	if (oneDrinkBytes.isEmpty()) {
			return null;
		}
    	
    	byte[] realDate = oneDrinkBytes.get(0);
    	
    	int[] array = ConvertHelper.byte2HexToIntArr(realDate);
        String[] sArray = ConvertHelper.byte2HexToStrArr(realDate);
        
        int readingDayData = array[1];
        
        int readingDay=ConvertHelper.getFirstBit16(readingDayData, 4);
        TimeBean dateBean = DateUtil.getDateBean(DateUtil.getoffetday(-readingDay));
        int date = Integer.valueOf( sArray[2]+sArray[3], 16 );
        int min = ConvertHelper.getLastBit16(date,6);
        dateBean.setHour(ConvertHelper.getMiddleBit16(date,6,5));
        dateBean.setMinute(min);
        
        OriginalDailyBean originalDailyBean = new OriginalDailyBean(mBindDataBean.getBluetoothAddress(),
        		mBindDataBean.getAccount(), 
        		dateBean, 
        		mBindDataBean.isBind());
        
        for (int j = 0; j < oneDrinkBytes.size(); j++) {
        	byte[] cmd = oneDrinkBytes.get(j);
        	// The loop stops at the first missing or short packet, keeping whatever earlier
        	// packets already filled in.
        	if (cmd==null) {
				break;
			}
        	if (cmd.length<20) {
				break;
			}
        	sArray = ConvertHelper.byte2HexToStrArr(cmd);
        	int ignoreForDrinksFlag=ConvertHelper.getFirstBit16(readingDayData, 4);
        	
        	int versionNumber=ConvertHelper.getLastBit16(readingDayData, 4);
        	date = Integer.valueOf( sArray[2]+sArray[3], 16 );
        	min = ConvertHelper.getLastBit16(date,6);
        	
        	int dataType=ConvertHelper.getFirstBit16(date,5);
        	if (dataType==data_type_origin) {
        		int packCount = Integer.valueOf( sArray[4]+sArray[5]+sArray[6], 16 );
                // Bytes 4-6 form a 24-bit value, and the position is taken from it with
                // ConvertHelper.getFirstBit24(packCount, 12).
                int pCount=ConvertHelper.getFirstBit24(packCount,12);
                int fixedP=ConvertHelper.getLastBit16(packCount,12);
            	int step= Integer.valueOf( sArray[7]+sArray[8], 16 );
            	int distance=Integer.valueOf( sArray[9]+sArray[10], 16 );
            	int cal=Integer.valueOf( sArray[11]+sArray[12], 16 );
            	int km=Integer.valueOf( sArray[13]+sArray[14], 16 );
            	int rate=array[15];
            	int bloodH=array[16];
            	int bloodL=array[17];
            	int wear=array[18];
            	int temp=array[19];
        		
        		originalDailyBean.setPosition(pCount);
        		originalDailyBean.setStepValue(step);
        		originalDailyBean.setSportValue(distance);
        		originalDailyBean.setCalValue(cal);
        		originalDailyBean.setDisValue(km);
        		originalDailyBean.setRateValue(rate);
        		originalDailyBean.setHighValue(bloodH);
        		originalDailyBean.setLowValue(bloodL);
        		originalDailyBean.setWear(wear);
        		originalDailyBean.setTempOne(temp);
			}else if(dataType==data_type_drink_1){
				originalDailyBean.setDrinkPartOne(ConvertHelper.byte2Hex(cmd));
			}else if(dataType==data_type_drink_2){
				originalDailyBean.setDrinkPartTwo(ConvertHelper.byte2Hex(cmd));
			}
        	
        	
		}
        Logger.t(TAG).d("[心率]数据,[饮酒]细节"+readingDay+"天："+originalDailyBean.toString());
        return originalDailyBean;
    }
    
}
