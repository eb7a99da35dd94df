/*
 * Wraps a bound Android service, reached through an AIDL binder, that drives a Bluetooth pen, and
 * exposes its remote calls as plain methods. Those methods log and drop RemoteException and return
 * fallbacks instead. A caller gets the shared object from getInstance and passes a listener to
 * safelyConnectTheService. It then waits for onServiceConnected to fire that listener before
 * registering an event callback and issuing pen requests. The binder proxy and bound flag are
 * static, so all instances see one connection, while the context and listener belong to each
 * instance. Each request does nothing, or returns its default, while no proxy is held.
 */
package com.minobex.digitalpen.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class IRemotePenConnection implements  ServiceConnection {

	/**
	 * Created lazily by getInstance and cleared by safelyDisconnectTheService. After a disconnect,
	 * the next getInstance builds a fresh object with the caller's context.
	 */
	private static IRemotePenConnection instance = null;
	private final Context context;
    /**
     * A static field, so the proxy set in one instance's onServiceConnected is used by every
     * instance. Null means unbound or disconnected, and each pen method checks it before calling.
     */
    private static IRemotePenService penService;	
    private static boolean serviceBound = false;
    private IRemotePenServiceEventCallback eventCallback = null;
    /**
     * Set only by safelyConnectTheService and invoked from onServiceConnected.
     */
    private OnPenServiceBindingListener bindingListener = null;
    
    /**
     * The constructor is public, so extra objects can be made outside getInstance. They still
     * share the static proxy and flag.
     */
    public IRemotePenConnection(Context ctx) {
        this.context = ctx;
    }   
    
    /**
     * This method is not synchronized. The context argument is used only when no instance exists,
     * so a later call with another context gets the object tied to the first one.
     */
    public static IRemotePenConnection getInstance(Context ctx){
    	
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
    	Log.i("IRemotePenConnection", "[AIDL] getInstance() ~~~");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");        
        if (IRemotePenConnection.instance == null)
        {
        	Log.d("IRemotePenConnection", "[AIDL] ..... IRemotePenConnection is null. create new instance");
        	IRemotePenConnection.instance = new IRemotePenConnection(ctx);
        }
        else
        {
        	Log.d("IRemotePenConnection", "[AIDL] ..... IRemotePenConnection is not null. return the existed one " + instance);
        }   	
    	return IRemotePenConnection.instance;
    }
    
    /*
     * 서비스 바인드 되었는지 여부를 물어볼 수 있다
     */
    public boolean IsSerivceBinded()
    {
    	// The flag turns true in onServiceConnected and false in onServiceDisconnected or
    	// safelyDisconnectTheService.
    	Log.d("IRemotePenConnection", "[AIDL] IsServiceBinded() ? - "+IRemotePenConnection.serviceBound);
    	return IRemotePenConnection.serviceBound;
    }

    @Override
	public void onServiceConnected(ComponentName name, IBinder boundService) {
    	Log.e("IRemotePenConnection", "[AIDL] ====================================================");
    	Log.e("IRemotePenConnection", "[AIDL:bind] onServiceConnected() ~~~ ");
    	Log.e("IRemotePenConnection", "[AIDL] ====================================================");
    	
        IRemotePenConnection.penService = IRemotePenService.Stub.asInterface(boundService);
        IRemotePenConnection.serviceBound = true;

        if(bindingListener != null)
        {
        	bindingListener.OnPenServiceBinded();        		
        }
    }

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
		Log.e("IRemotePenConnection", "[AIDL] ====================================================");
		Log.e("IRemotePenConnection", "[AIDL:bind] onServiceDisconnected() ~~~" + name);     	
		Log.e("IRemotePenConnection", "[AIDL] ====================================================");
		serviceBound = false;
		Log.e("IRemotePenConnection", "[AIDL:bind] mPenService is null. so can't unregister callback");
	    penService = null;
	}

    /*
     *  펜서비스 콜백 등록시킨다. 이벤트를 받을 수 있다.
     */
    public void penRegisterCallback(IRemotePenServiceEventCallback callback)
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL:bind] penRegisterCallback()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");

    	// Needs a bound proxy. Called before onServiceConnected, the callback is dropped after a
    	// log line and must be registered again once bound.
    	try {
			if(penService != null)
			{
				penService.registerCallback(callback);
			}
			else
			{
				Log.e("IRemotePenConnection", "[AIDL:bind] ..... mPenService is null. so can't registerCallback callback");		    	     		    	  
			}
		} catch (RemoteException exception) {
        	Log.e("IRemotePenConnection", "[AIDL] ..... Exception@onServiceDisconnected() " + exception.getMessage());
			exception.printStackTrace();
		}  				    	
    }
    
    /*
     *  펜서비스 콜백 해제화시킨다. 이벤트를 받을 수 없다.
     */
    public void penUnregisterCallback(IRemotePenServiceEventCallback callback)
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL:bind] peUnregisterCallback()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    
    	try {
			// Unlike registration, unregistering while unbound is skipped without any log line.
			if(penService != null)
			{
				penService.unregisterCallback(callback);
			}
		} catch (RemoteException exception) {
			Log.e("IRemotePenConnection", "[AIDL] ..... Exception@unregisterCallback() " + exception.getMessage());
			exception.printStackTrace();
		}
    }
    
    public void penConnectReq(String address)
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penConnectReq() - target address : "+ address);
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	
    	// The address is passed through unchecked. A RemoteException is printed and dropped, so
    	// the return gives no sign of whether the request reached the service.
    	try {
			if(penService != null)
			{
				penService.penBtConnect(address);
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
    }
    
    
    public void penCancelReq()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penCancelReq()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	try {
			if(penService != null)
			{
				penService.penBtCancelConnect();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    public void penDisconnectReq()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penDisconnectReq()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
    	try {
			if(penService != null)
			{
				penService.penBtDisconnect();
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
    }
    
    public int penGetState()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penGetState()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");     	
    	// 0 is returned both when unbound and when the remote call fails, so a caller cannot tell
    	// it from a real state of 0.
    	int result = 0;
    	try {
			if(penService != null)
			{
				result = penService.penGetState();
				Log.d("IRemotePenConnection", "[AIDL] .... current state ----> "+ result);
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
    	
    	return result;
    }
    
    public void penSetSerial(String serial)
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penSetSerial()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
    	
    	try {
			if(penService != null)
			{
				penService.penSetSerial(serial);
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
    }
    
    public String penGetSerial()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penGetSerial()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
    	
    	// This text is returned when no proxy is held or the remote call throws.
    	String result = "unknown serial";
    	try {
			if(penService != null)
			{
				result = penService.penGetSerial();
				
				Log.d("IRemotePenConnection", "[AIDL] .... current pen serial ----> "+ result);
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
    	
    	return result;
    }
    
    public String penGetBtAddress()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penGetBtAddress()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
    	
    	// Starts from CommonDefine.PREFERRED_PEN_ADDRESS, which remains the result when unbound or
    	// on failure.
    	String result = CommonDefine.PREFERRED_PEN_ADDRESS;
    	try {
			if(penService != null)
			{
				result = penService.penGetBtAddress();
				
				Log.d("IRemotePenConnection", "[AIDL] .... current pen bluetooth address ----> "+ result);
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
    	
    	return result;
    }
    
    public int penGetSDKVersion()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penGetSDKVersion()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
    	
    	// As with penGetState, 0 stands for both the unbound case and a failed call.
    	int result = 0;
    	try {
			if(penService != null)
			{
				result = penService.penGetSDKVersion();
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
    	
    	return result;    	
    }
    
    public int penGetType()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penGetType()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
    	
    	// 0 again serves as the fallback for unbound and failed calls.
    	int result = 0;
    	try {
			if(penService != null)
			{
				result = penService.penGetType();
				Log.d("IRemotePenConnection", "[AIDL] .... current pen type ----> "+ result);				
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
    	
    	return result;    	
    }
    
    public void penPauseStreaming()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.d("IRemotePenConnection", "[AIDL] penPauseStreaming()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    
    	// Pairs with penResumeStreaming, and both do nothing while unbound.
    	try {
			if(penService != null)
			{
				penService.penPauseStreaming();
			}
		} catch (RemoteException exception) {
			Log.d("IRemotePenConnection", "[AIDL] Exception@penPauseStreaming() ..." + exception.getMessage());
			exception.printStackTrace();
		}    	
    }
    
    public void penResumeStreaming()
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] penResumeStreaming()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");        	
    	try {
			if(penService != null)
			{
				penService.penResumeStreaming();
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}  
    }
    
    public void registerPGPenServiceCallback(IRemotePenServiceEventCallback callback)
    {
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");        	
    	Log.i("IRemotePenConnection" ,"[AIDL] setRemoteServiceCallback() ~~~ ");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	    	

    	// A null callback is rejected here with a log line. A non-null one still needs the proxy
    	// present, as penRegisterCallback requires.
    	if(callback == null) 
    	{
    		Log.e("IRemotePenConnection", "[AIDL] ..... callback is null ");    		
    	}
    	else
    	{   
    		this.penRegisterCallback(callback);		        		
    	}
    }
    
    /*
     * 펜서비스와 연결을 한다.
     */
	public void safelyConnectTheService(OnPenServiceBindingListener listener) throws Exception
	{
		// Throws on a null listener before changing any state, so the previously stored listener
		// stays in place.
		if(listener == null)
		{
			Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
			Log.i("IRemotePenConnection" ,"[AIDL] - bind - safelyConnectTheService() - invalid parameter!! throw exception");
			Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
			throw new Exception("Invalid paramter");
		}
		else			
		{		
			this.bindingListener = listener;
		}
		
    	// Binds only when no proxy is held. If one already exists, the new listener is stored but
    	// not called, because onServiceConnected will not run again for this bind.
    	if (penService == null)
    	{
    	      // An explicit intent naming both the service's package and class. BIND_AUTO_CREATE
    	      // starts the service if it is not running, and bindService returns at once while the
    	      // result arrives later in onServiceConnected.
    	      Intent linkMsgIntent = new Intent("pengenerations.penservice.hid.intent.action.bindMessageService");
    	      linkMsgIntent.setClassName("com.pengenerations.android.penservice.hid", "com.pengenerations.android.penservice.hid.PGPenService");      
    	      this.context.bindService(linkMsgIntent,
    	                  this, Context.BIND_AUTO_CREATE);

    	      Log.d("IRemotePenConnection", "[AIDL] - bind - safelyConnectTheService()");
    	}
	}
	
	public void safelyDisconnectTheService()
	{
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL:bind] safelyDisconnectTheService() ~~~");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
		
		// Needs an earlier bind through this same context, since Android's unbindService throws
		// IllegalArgumentException for a connection it does not hold. onServiceDisconnected does
		// not run on unbind, so the fields are cleared by hand below.
		this.context.unbindService(this);
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");
    	Log.i("IRemotePenConnection" ,"[AIDL] Finalize()");
    	Log.i("IRemotePenConnection" ,"[AIDL] ====================================================");    	
		
		// These static fields are written through this. Clearing instance makes the next
		// getInstance create a new object.
		this.instance = null;
	    this.penService = null;
	    this.serviceBound = false;
	}
}
