/*
 * Application entry point that forwards lifecycle events to the framework's AppDelegate. Once
 * created, it sets up crash reporting, a logging tree, the X5 web engine and the named Retrofit
 * domains. attachBaseContext has to run first, because it installs MultiDex and creates the
 * delegate. onCreate, onTerminate and getAppComponent all rely on that delegate.
 */
package cn.alvirex.fenqi.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import me.jessyan.art.utils.Preconditions;
import me.jessyan.art.base.App;
import me.jessyan.art.base.delegate.AppDelegate;
import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import timber.log.Timber;

/**
 * <b>描述:</b>无耦合的 App 生命周期框架字段 <p>
 */
public class MyApplication extends MultiDexApplication implements App
{
	/**
	 * Created in attachBaseContext; the lifecycle methods below check for null before forwarding
	 * to it.
	 */
	private AppLifecycles delegate;

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		MultiDex.install(base);
		// The null check keeps a single delegate even if attachBaseContext runs more than once.
		if (delegate == null)
			delegate = new AppDelegate(base);
		delegate.attachBaseContext(base);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The framework delegate is started before the SDK setup below.
		if (null != delegate)
			delegate.onCreate(this);
		initBugly();
		initLogger();
		initX5();

        // 多BaseUrl的域名管理
        RetrofitUrlManager.getInstance().setDebug(true);
        // Registers named domains with RetrofitUrlManager so that requests tagged with "ymf" or
        // "xmk" go to these hosts. Each host can be overridden by a system property.
        RetrofitUrlManager.getInstance().putDomain("ymf", System.getProperty("fenqi.ymfUrl", "https://www.sample-lender.example/"));
        RetrofitUrlManager.getInstance().putDomain("xmk", System.getProperty("fenqi.xmkUrl", "https://appchannel.sample-lender.example/"));
	}

	/**
	 * 初始化Logger
	 */
	private void initLogger()
	{
		// The planted tree discards every call, so Timber output, including the error logging in
		// ErrorHandler, is not written anywhere.
		Timber.plant(new SilentLogTree());
	}

	/**
	 * 初始化bugly
	 */
	private void initBugly()
	{
		Context context = getApplicationContext();

		String packageName = context.getPackageName();
		String processName = getProcessName(android.os.Process.myPid());
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// Crash reports are uploaded from the process whose name equals the package name. If the
		// name cannot be read (null), uploading is still enabled, so a failed lookup does not turn
		// reporting off.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		// Uses the same channel lookup and "YMJ" default as the request headers in
		// GlobalHttpHandlerImpl.
		strategy.setAppChannel(PackerNg.getMarket(context, "YMJ"));
		CrashReport.initCrashReport(context, strategy);
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		if (null != delegate)
			delegate.onTerminate(this);
	}

	@Override
	@NonNull
	public AppComponent getAppComponent()
	{
		// Fails fast if attachBaseContext has not yet created the delegate, then requires the
		// delegate to implement App, since that is where the component comes from.
		Preconditions.checkNotNull(delegate, "%s cannot be null", AppDelegate.class.getName());
		Preconditions.checkArgument(delegate instanceof App, "%s must be implements %s", AppDelegate.class.getName(),
				App.class.getName());
		return ((App) delegate).getAppComponent();
	}

	private static class SilentLogTree extends Timber.Tree
	{

		@Override
		protected void log(int priority, String tag, String message, Throwable t)
		{

		}
	}

	/**
	 * Reads the process name from /proc/<pid>/cmdline. Any failure, such as a missing file, is
	 * printed and the method returns null. The reader is closed in every case.
	 */
	private static String getProcessName(int pid)
	{
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName))
			{
				// trim also strips the trailing NUL characters that pad cmdline, because
				// String.trim removes every character at or below a space.
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable)
		{
			throwable.printStackTrace();
		} finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
				}
			} catch (IOException exception)
			{
				exception.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 初始化X5
	 */
	private void initX5()
	{
		// Starts X5 initialisation with empty callbacks, so the outcome is not acted on here.
		QbSdk.initX5Environment(this, new QbSdk.PreInitCallback()
		{

			@Override
			public void onViewInitFinished(boolean b)
			{

			}

			@Override
			public void onCoreInitFinished()
			{

			}
		});
	}
}
