/*
 * Builds two RPC service stubs, one for log collection and one for data reports, from one
 * transport and one shared service context. reportData runs each request on a background
 * ReportTask and blocks the caller, polling the static lastResult until something fills it or the
 * wait budget ends. Every instance shares lastResult, and getInstance keeps the first client
 * created, ignoring later arguments.
 */
package app.report.client;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.report.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient implements ReportClientApi {

	public static ReportClient instance =null;

	public w transport = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

	public static DataReportResult lastResult = null;


	public static synchronized ReportClient getInstance(Context context, String appkey) {
		if (instance == null) {
			instance = new ReportClient(context, appkey);
		}
        return instance;
	}

	public ReportClient(Context context, String appkey) {
		aa rpcServiceContext = new aa();
        rpcServiceContext.a(appkey);
		transport = new h_2(context);
        bugTrackService = this.transport.a(BugTrackMessageService.class,rpcServiceContext);
        dataReportService = this.transport.a(DataReportService.class, rpcServiceContext);
	}

	@Override
	public DataReportResult reportData(DataReportRequest request) throws InterruptedException {
		if (request == null) {
			return null;
		}
		if (dataReportService != null) {
			lastResult =null;
			new Thread(new ReportTask(this,request)).start();
			// Poll in 50 ms steps until the worker thread publishes a result or the wait budget runs out
			long waiteTime = 300000;
			while (lastResult == null && waiteTime>=0) {
				Thread.sleep(50L);
				waiteTime = waiteTime -50L;
			}
		}
		return lastResult;
	}


    @Override
    public boolean logCollect(String param) throws JSONException {
		boolean result = false;
		if (StringUtils.isBlank(param)) {
			return false;
		}
		if (this.bugTrackService != null) {
			String rpcResp = null;
			try {
				rpcResp = this.bugTrackService.logCollect(StringUtils.formatParam(param));
			} catch (Throwable ignored) {
			}
			if (!StringUtils.isBlank(rpcResp)) {
				JSONObject jsonObj =  new JSONObject(rpcResp);
				return (boolean) jsonObj.get("success");
			}
		}
		return result;
	}

	public static DataReportResult getLastResult() {
		return lastResult;
	}

	/**
	 * Stores into the shared field read by reportData's polling loop and returns the stored value.
	 */
	public static DataReportResult setLastResult(DataReportResult lastResult) {
		ReportClient.lastResult = lastResult;
		return lastResult;
	}

	public static DataReportService getDataReportService(ReportClient instance) {
		return instance.dataReportService;
	}
}
