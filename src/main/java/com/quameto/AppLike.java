/*
 * The Application subclass. It publishes itself through a static field, initialises Fresco's image
 * pipeline and SimpleDraweeView, keeps a few app-wide references, and lazily creates the
 * ModelFactory for detail requests. getInstance and getApp return the same field, which stays null
 * until onCreate has run.
 */
package com.quameto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.quameto.bean.detail.Detail;
import com.quameto.common.model.NetWorkModel;
import com.quameto.common.model.params.DetailParams;

import java.util.HashMap;
import java.util.Map;

/** Application：全局 Context，初始化 Fresco */
public class AppLike extends Application {
    /** 渠道号 */
    public static String channel = "quameto";

    /**
     * Assigned in onCreate; any static access before then gets null.
     */
    private static AppLike sInstance;

    private Class<?> mClassOfCurrentActivity;
    private Activity mNewHomeActivity;
    private ModelFactory mModelFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The pipeline is initialised first, because the controller builder supplier created on
        // the next line takes its pipeline from ImagePipelineFactory.
        ImagePipelineFactory.initialize(this);
        SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
    }

    public static AppLike getInstance() {
        return sInstance;
    }

    /**
     * An alias of getInstance that returns the same field.
     */
    public static AppLike getApp() {
        return sInstance;
    }

    /** 最后一个进入后台的界面 */
    public void setClassOfCurrentActivity(Class<?> clazz) {
        mClassOfCurrentActivity = clazz;
    }

    public Class<?> getClassOfCurrentActivity() {
        return mClassOfCurrentActivity;
    }

    public void setInstanceOfNewHomwActivity(Activity activity) {
        // The given activity is kept until the next call replaces it.
        mNewHomeActivity = activity;
    }

    /**
     * Created lazily on first call with the application as its context, then reused. The check is
     * not synchronised.
     */
    public ModelFactory getModelFactory() {
        if (mModelFactory == null) {
            mModelFactory = new ModelFactory(this);
        }
        return mModelFactory;
    }

    /** 驾校/教练详情的数据模型 */
    public static class ModelFactory {
        private final Context mContext;

        ModelFactory(Context context) {
            mContext = context;
        }

        /**
         * Each call returns a new NetWorkModel for the "detail" path that parses responses as
         * Detail. Its getParams turns DetailParams into the "id" and "type" request parameters.
         */
        public NetWorkModel<Detail, DetailParams> create() {
            return new NetWorkModel<Detail, DetailParams>(mContext, "detail", Detail.class) {
                @Override
                protected Map<String, String> getParams(DetailParams params) {
                    Map<String, String> map = new HashMap<String, String>();
                    // String.valueOf converts the id to text whatever its declared type.
                    map.put("id", String.valueOf(params.id));
                    map.put("type", params.detailType);
                    return map;
                }
            };
        }
    }
}
