/*
 * Shows a full-screen purchase confirmation built from Intent extras, then sends the user back to
 * MainActivity. onCreate fills the text views from the extras and picks a payment-method line from
 * spName. onClick handles the two buttons: cancel starts MainActivity and calls
 * MainActivity.handlePayResult with an empty string and -1, while confirm starts MainActivity only
 * when the SIM is ready and otherwise shows a toast and stays. Back simply finishes the screen.
 */
package com.brivira.feijidazhan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PayLayout extends Activity implements  OnClickListener{
	public Button payOkButton;
	public Button payCancelButton;
	public TextView gameNameView;
	public TextView priceNameView;
	public TextView priceView;
	public TextView cpNameView;
	public TextView phoneView;
	public TextView spView;
	
	public TextView infoView;
	
	  /**
	   * Set from extras in onCreate; apart from the spName switch and the log line there, nothing
	   * in this class reads them.
	   */
	  public String spName;
	  public String payXo;
	  public int payPrice;
	  
	  @Override    
	    public void onCreate(Bundle savedInstanceState) {     
	        super.onCreate(savedInstanceState);   
	        // The title feature has to be requested before setContentView, because Android rejects
	        // window feature requests once content is set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE); 	        
	        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	      		  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.paylayout);	
	        
	            payOkButton=findViewById(R.id.pay_ok);
	            payOkButton.setOnClickListener(this);
	        
	            payCancelButton=findViewById(R.id.pay_cancl);
	            payCancelButton.setOnClickListener(this);
	     
	            gameNameView=findViewById(R.id.paygamename);
	            
	            cpNameView=findViewById(R.id.paycp);
	            
	            phoneView=findViewById(R.id.payphone);	       
	            
	            priceView=findViewById(R.id.payprice);	            
	            
	            priceNameView=findViewById(R.id.paypricename);	            
	            
	            spView=findViewById(R.id.paysp);
	            
	            infoView=findViewById(R.id.xinxishuoming);           
	      

	        String gameNameString=this.getResources().getString(R.string.app_name);
	        
	     
	        Intent intent=getIntent();
	        String businessName=intent.getStringExtra("from");	    
	        gameNameView.setText("业务名称:"+businessName); 
	        
	        // Missing extras default to 0, which shows a 0 total. For example, price 2 and
	        // payCount 3 give totalPrice 6, shown as 2 yuan per message, 3 messages, 6 yuan in
	        // all.
	        int price=intent.getIntExtra("payprice", 0);
	        int payCount=intent.getIntExtra("payCount", 0);
	        int totalPrice=price*payCount;
	        
	        priceView.setText("资费:"+price+
	        		"元/次(需发送"+payCount+
	        		"条共"+totalPrice+
	        		"元,不含通信费)");	  	        
	       
	        String itemName=intent.getStringExtra("paydaojuname");
	        // Joins the item name, the app name from resources and the "paybString" extra into one
	        // line.
	        priceNameView.setText("兑换方式:["+itemName+"]"+"兑换"+gameNameString+
	        		"["+intent.getStringExtra("paybString")+"]");
	        String cpName= intent.getStringExtra("cpname");
	        cpNameView.setText("服务提供商:"+cpName);
	    
	        spName=intent.getStringExtra("spname");
	        payXo=intent.getStringExtra("payxo");
	        // This reads the same "payprice" extra as price above.
	        payPrice=intent.getIntExtra("payprice", 0);
	        
	        Log.v("", "x="+payXo);
	        
	        infoView.setText("感谢您使用"+intent.getStringExtra("paydaojuname")+"兑换业务，确定购买请点击【购买】按钮将自动发送购买短信，成功后会收到扣费短信，并直接从你手机话费中扣除。");	        
	        
	        // "cmcc2" and "quanquan" both give the same mobile payment text; any other value
	        // leaves spView with its layout text.
	        if(spName.equals("cmcc2") ){
				   spView.setText("支付方式:通过中国移动手机支付");  
				}else if(spName.equals("quanquan")){
					   spView.setText("支付方式:通过中国移动手机支付");   
				}else if(spName.equals("unioncom")){
					   spView.setText("支付方式:通过中国联通代收");  
				}else if(spName.equals("ct189")){
					   spView.setText("支付方式:通过中国电信代收");  
				}
	}

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.pay_cancl:
        	// MainActivity is started again before the -1 result is reported and this screen
        	// closes.
        	Intent intent = new Intent(PayLayout.this, MainActivity.class);            
        	startActivity(intent);
			
            MainActivity.handlePayResult("", -1);            
            this.finish();          
            
        break;
    
        case R.id.pay_ok: 
        	
        	// Only SIM_STATE_READY counts, so absent, locked or unknown SIM states all take the
        	// toast branch and keep this screen open.
        	TelephonyManager   tm   =   (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);     
        	int   simState   =   tm.getSimState();      
        	boolean   isSimReady   =   simState   ==   TelephonyManager.SIM_STATE_READY;     

        	if(isSimReady)
        	{
        		Intent intent2 = new Intent(PayLayout.this, MainActivity.class);            
            	startActivity(intent2);
            	this.finish();
        	}
        	else
        	{
        		Toast.makeText(PayLayout.this, "SIM卡无效,请检查您的SIM卡状态.",
						Toast.LENGTH_LONG).show();
        	}
		break;
        default:break;
        }
    }
    
    @Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
        // Back finishes without calling handlePayResult, unlike the cancel button; returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK){   
         
         this.finish();
         return true;  
        }else{
         return super.onKeyDown(keyCode, event);
        }
    }
	
    
    @Override
	public void onResume() {
		super.onResume();
	}
}
