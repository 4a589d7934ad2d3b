/*
 * Draws a six-sided radar chart on a software layer. On each frame it rebuilds four concentric
 * rings of vertex coordinates, then traces one closed polyline whose six edges each sit on the
 * ring chosen for one reading. The polyline takes the color of the worst band among those edges.
 * Four DPBean readings, humidity and room temperature feed the six edges, and an optional grade
 * index can pin any edge to a ring instead of using its numeric thresholds. Labels and values are
 * drawn along ring edges or as rotated characters, and then the canvas is turned a quarter for two
 * numbers and two icons. Setters only store state, and onDraw reads all of it.
 */
package com.dalranix.second.menred.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.Coordinate;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * function：实现雷达转盘
 * <br>自定义view的步骤
 * <br>1.自定义View的属性
 * <br>2.在view的构造方法中获得自定义的样式属性
 * <br>3.重写onMeasure
 * <br>4.重写onDraw
 */
public class AIO5PolygonSettingView2 extends View {

    /**
     * Fallback side length in pixels, used by handleMeasure for width and height alike when the
     * spec is AT_MOST (capped by the offered size) or UNSPECIFIED.
     */
    private static final int DEFAULT_MIN_WIDTH = 100;
    /**
     * 半径
     */
    private float mRadius;
    /**
     * 每个角的角度
     */
    private float mCenterAngle;
    /**
     * 默认颜色
     */
    private int mColor;
    /**
     * 边个数
     */
    private int mNum;

    /**
     * Last size from onSizeChanged. onDraw moves the origin to half of each, so every coordinate
     * list below is relative to the view centre.
     */
    private int mViewWidth;
    private int mViewHeight;
    private Paint mDescriptionTextPaint;//绘制描述文字画笔
    private float mTextRadius;//绘制描述文字半径
    private float mLineWidth;//画笔宽度
    private Paint mDynamicStatePathPaint;//绘制动态图
    private Path mDynamicStatePath;//绘制动态图的Path
    private Paint mValuePaint;//绘制value的画笔
    /**
     * A full turn in radians, divided by mNum to get the angle between neighbouring vertices.
     */
    private final double mPiDouble = Math.PI * 2;

    /**
     * Pixel size set in initPaint; verTextDraw also uses it as the step between characters.
     */
    int keyDescriptionSize;//描述文字尺寸
    /**
     * Pixel size set in initValuePaint; the lower edges reuse it to push value text below its
     * path.
     */
    int valueTextSize;//值文字尺寸

    /**
     * Radial step between rings in pixels. The 65 holds only until init replaces it with the
     * DisplayUtil value for 16dp, so ring coordinates are always built from the converted value.
     */
    private int space = 65;

    private float mSmallCircleRadius;//小圆的半径

    /**
     * 绘制的是雷达转盘值的线条
     */
    List<Coordinate> fourthPathCoordinateList = new ArrayList<>();
    /**
     * Each ring list holds mNum vertex points at angle mCenterAngle*i and is rebuilt on every
     * onDraw. The Text lists use mTextRadius in place of mRadius, so labels sit slightly outward
     * from the lines. From the outside in, the rings are fourth, third, second, first.
     */
    List<Coordinate> thirdPathCoordinateList = new ArrayList<>();
    List<Coordinate> thirdTextCoordinateList = new ArrayList<>();//描述文字
    List<Coordinate> secondPathCoordinateList = new ArrayList<>();
    List<Coordinate> secondTextCoordinateList = new ArrayList<>();//描述文字
    List<Coordinate> firstPathCoordinateList = new ArrayList<>();
    List<Coordinate> firstTextCoordinateList = new ArrayList<>();//描述文字


    /**
     * The default 50 falls in the 40 to 60 band, so without a setter call the humidity edge lies
     * on the first ring.
     */
    private int humidity = 50;//湿度
    /**
     * Readings for four edges, each supplying desc, unit and data. A null bean skips that edge's
     * label and value, but its polyline edge is still placed, with the reading taken as 0.
     */
    private ProjectListResponse.DPBean leftUpValue;
    private ProjectListResponse.DPBean rightUpValue;
    private ProjectListResponse.DPBean leftDownValue;
    private ProjectListResponse.DPBean rightDownValue;

    /**
     * Optional overrides. When non-null, the matching edge in drawDynamicStatePath uses this index
     * instead of thresholds on the value: 0 to 2 select the first to third ring, and any other
     * value selects the fourth. Humidity is the exception, where 3 selects the fourth ring and
     * anything else adds no points.
     */
    private Integer gradIndexLeftUp = null;
    private Integer gradIndexRightUp = null;
    private Integer gradIndexLeftDown = null;
    private Integer gradIndexRightDown = null;
    private Integer tempGradIndex = null;
    private Integer humiGradIndex = null;
    /**
     * 室内温度
     */
    private int roomTemperature = 28;

    /**
     * Kept for loading the icon bitmaps in the two image methods.
     */
    private Context mContext;

    /**
     * 风速图标资源id，-1表示不绘制
     */
    private int fengSpeedIcon = -1;

    /**
     * Code-only constructor; with no attribute set, initAttr falls back to black and six sides.
     */
    public AIO5PolygonSettingView2(Context context) {
        this(context, null);
    }

    /**
     * Inflation constructor; passes 0, so no default style attribute is applied.
     */
    public AIO5PolygonSettingView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the context before init, so later bitmap loads can use it.
     */
    public AIO5PolygonSettingView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs, defStyleAttr);

    }

    /**
     * Order matters here. initAttr must fill mColor and mLineWidth before the paints copy them,
     * and space is converted last, before any onDraw reads it.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //初始化自定义属性
        initAttr(context, attrs, defStyleAttr);

        //强制关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //初始化绘制
        initPaint();//初始化绘制描述文字
        initValuePaint();//绘制值数据的画笔
        initDynamicStatePathPaint();//动态线条画笔
        initDynamicStatePath();//实例化动态线条Path
        // Replaces the initial 65 with the pixel value for 16dp; every ring radius subtracts
        // multiples of this value.
        space = DisplayUtil.dip2px(MyApplication.context, 16);
    }

    /**
     * One Path object is reused for the value polyline; drawDynamicStatePath resets it before
     * refilling it.
     */
    private void initDynamicStatePath() {
        mDynamicStatePath = new Path();
    }

    /**
     * 初始化描述文字画笔
     */
    private void initPaint() {
        // Shared by all key labels. The color set here from mColor is replaced by the
        // aio5_key_text_color resource before each label is drawn.
        mDescriptionTextPaint = new Paint();

        //设置抗锯齿
        mDescriptionTextPaint.setAntiAlias(true);

        //设置画笔样式
        mDescriptionTextPaint.setStyle(Paint.Style.FILL);
        // Center alignment makes drawText centre each character on its x, and makes drawTextOnPath
        // centre each label along its segment.
        mDescriptionTextPaint.setTextAlign(Paint.Align.CENTER);//文字居中
        keyDescriptionSize = DisplayUtil.dip2px(MyApplication.context, 11);
        mDescriptionTextPaint.setTextSize(keyDescriptionSize);//文字大小

        //设置画笔颜色
        mDescriptionTextPaint.setColor(mColor);
        //设置线宽
        mDescriptionTextPaint.setStrokeWidth(mLineWidth);
    }

    /**
     * 初始化值数据画笔
     */
    private void initValuePaint() {
        mValuePaint = new Paint();
        //设置抗锯齿
        mValuePaint.setAntiAlias(true);
        //设置画笔样式和颜色
        mValuePaint.setStyle(Paint.Style.FILL);//实心
        // valueColor is a field initializer declared further down. Java runs it right after
        // super() returns, before this constructor body calls init, so it is already set here.
        mValuePaint.setColor(Color.parseColor(valueColor));

        mValuePaint.setStrokeWidth(1);

        //设置文字大小
        valueTextSize = DisplayUtil.dip2px(MyApplication.context, 13);
        mValuePaint.setTextSize(valueTextSize);
        mValuePaint.setTextAlign(Paint.Align.CENTER);//文字居中
    }

    /**
     * 初始化动态线条画笔
     */
    private void initDynamicStatePathPaint() {
        mDynamicStatePathPaint = new Paint();
        mDynamicStatePathPaint.setAntiAlias(true);//设置抗锯齿
        mDynamicStatePathPaint.setStyle(Paint.Style.STROKE);//设置画笔样式
        mDynamicStatePathPaint.setColor(mColor);//设置画笔颜色
        // A corner radius of 8 px rounds the sharp turns where the polyline steps between rings at
        // a vertex.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(8);
        mDynamicStatePathPaint.setPathEffect(cornerPathEffect);//圆角效果，参数为圆角半径
        // The outline is stroked 2dp wide and never filled.
        int strokeWidth = DisplayUtil.dip2px(MyApplication.context, 2);
        mDynamicStatePathPaint.setStrokeWidth(strokeWidth);//线条粗细
    }

    /**
     * 获得自定义样式属性
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // Opaque black, used when no color attribute is given.
        int defColor = Color.argb(0xff, 0x00, 0x00, 0x00);
        // Uses this class's own rounding dip2px: at density 2, 1.5dp gives (int)(3.0 + 0.5) = 3
        // px.
        int defLineWidth = dip2px(context, 1.5f);

        if (attrs != null) {
            // The attributes below are read by position 0, 1 and 2 within
            // R.styleable.PolygonSettingView.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PolygonSettingView, defStyleAttr, 0);
            mColor = a.getColor(0, defColor);//线条颜色

            // The side count defaults to 6. Any value of 3 or less, including 0 or a negative
            // number, becomes 3.
            mNum = a.getInt(2, 6); // 边数，最少3条
            if (mNum <= 3) {
                mNum = 3;
            }

            mLineWidth = a.getDimension(1, defLineWidth);//线宽

            // Recycled only after all reads, since the TypedArray must not be used afterwards.
            a.recycle();
        } else {
            // Without attributes, mLineWidth is never assigned and stays 0.
            mColor = defColor;
            mNum = 6;
        }

        // Angle between neighbouring vertices in radians. For 6 sides it is 2π/6 ≈ 1.047 (60
        // degrees), so vertex i sits at 60·i degrees, turning clockwise on screen because y grows
        // downward.
        mCenterAngle = (float) (mPiDouble / mNum);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // All radii scale from half the shorter side. For 400×300 that half is 150, giving mRadius
        // 135, mTextRadius 136.5 and mSmallCircleRadius 45.
        mRadius = Math.min(mViewWidth, mViewHeight) / 2f * 0.9f;//绘制的线条半径
        mTextRadius = Math.min(mViewWidth, mViewHeight) / 2f * 0.91f;//描述文字半径
        mSmallCircleRadius = Math.min(mViewWidth, mViewHeight) / 2f * 0.3f;//小圆半径
    }


    /**
     * 绘制多边形和对角线 和 文字
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halves are used, so a 401-pixel width centres at 200. The four ring methods only
        // fill coordinate lists and must run first, because the labels, polyline and values below
        // all read those lists. Neither this translate nor the later rotate is undone within this
        // method.
        canvas.translate(mViewWidth / 2, mViewHeight / 2); // 中心坐标系原点(移动坐标系到 View 中心)

        //计算第四个相互连接线条数据
        drawFourthPath(canvas);

        //计算第三个相互连接线条数据
        drawThirdPath(canvas);

        //计算第二个相互连接线条数据
        drawSecondPath(canvas);

        //计算第一个相互连接线条数据
        drawFirstPath(canvas);

        //绘制湿度描述文字
        drawHumidityDescriptionText(canvas);

        //绘制室内温度描述文字
        drawRoomTemperatureDescriptionText(canvas);

        //绘制动态线条
        drawDynamicStatePath(canvas);

        //绘制四个角的描述及值
        //左上
        drawLeftUpValue(canvas);
        //右上
        drawRightUpValue(canvas);
        //左下
        drawLeftDownValue(canvas);
        //右下
        drawRightDownValue(canvas);


        //再次旋转坐标系
        canvas.rotate(-90);
        //绘制室内温度值
        drawRoomTemperatureValueText(canvas);
        //绘制湿度值
        drawHumidityValueText(canvas);

        // Drawn after the rotate(-90) above, so the icon position taken from
        // secondTextCoordinateList lands in the rotated frame.
        setTZHGXImage(canvas);
        //绘制风速图标
        setFengSpeedImage(canvas);
    }

    /**
     * Draws the wind icon only when a resource id other than -1 was set. It shares its anchor with
     * setTZHGXImage, but an extra 60-degree turn moves it away from that icon.
     */
    private void setFengSpeedImage(Canvas canvas) {
        if (fengSpeedIcon != -1) {
            // Decoded from resources on every frame.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), fengSpeedIcon);
            // The anchor is second-ring text vertex 1 pushed 5% farther out: a vertex at (43,
            // 74.5) gives a start of (45, 78) after int truncation.
            int startX = (int) (secondTextCoordinateList.get(1).getX() * 1.05);
            int startY = (int) (secondTextCoordinateList.get(1).getY() * 1.05);

            // rect covers the whole bitmap as the source, and src is the destination with the same
            // width and height, so the icon is drawn unscaled with its top-left corner at the
            // anchor.
            Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            Rect src = new Rect(startX, startY, startX + bmp.getWidth(), startY + bmp.getHeight());
            // The turn is undone right after drawing, so later drawing keeps the quarter-turn
            // frame set in onDraw.
            canvas.rotate(60);
            canvas.drawBitmap(bmp, rect, src, mValuePaint);
            canvas.rotate(-60);
        }


    }

    /**
     * Always draws the tzhgxl_icon bitmap at the anchor built from secondTextCoordinateList vertex
     * 1, in whatever frame the canvas has when called; onDraw calls it after rotate(-90).
     */
    private void setTZHGXImage(Canvas canvas) {

        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.tzhgxl_icon);
        int startX = (int) (secondTextCoordinateList.get(1).getX() * 1.05);
        int startY = (int) (secondTextCoordinateList.get(1).getY() * 1.05);

        Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        Rect src = new Rect(startX, startY, startX + bmp.getWidth(), startY + bmp.getHeight());
        canvas.drawBitmap(bmp, rect, src, new Paint());
    }

    /**
     * 计算第四个相互连接线条数据
     *
     * @param canvas
     */
    private void drawFourthPath(Canvas canvas) {
        // Fourth and outermost ring, at radius mRadius·1.04 − space. With mRadius 180 and space 32
        // that is 187.2 − 32 = 155.2, so vertex 1 at 60 degrees is about (77.6, 134.4). The method
        // only fills the list and draws nothing.
        fourthPathCoordinateList.clear();
        for (int i = 0; i < mNum; i++) {
            //计算终点坐标
            float cx = (float) (Math.cos(mCenterAngle * i) * (mRadius * 1.04 - space));
            float cy = (float) (Math.sin(mCenterAngle * i) * (mRadius * 1.04 - space));

            //往坐标集合添加坐标
            if (i == 0) {
                fourthPathCoordinateList.add(new Coordinate(cx, cy));
            } else {
                fourthPathCoordinateList.add(new Coordinate(cx, cy));
            }
        }
    }

    /**
     * 计算第三个相互连接线条数据
     *
     * @param canvas
     */
    private void drawThirdPath(Canvas canvas) {
        // Third ring: lines at mRadius·1.01 − 2·space and labels at mTextRadius·1.01 − 2·space.
        // With mRadius 180, mTextRadius 182 and space 32, that gives 181.8 − 64 = 117.8 for lines
        // and 183.82 − 64 = 119.82 for text.
        thirdPathCoordinateList.clear();
        thirdTextCoordinateList.clear();
        for (int i = 0; i < mNum; i++) {
            //计算终点坐标
            float cx = (float) (Math.cos(mCenterAngle * i) * (mRadius * 1.01 - space * 2));//线条
            float cx2 = (float) (Math.cos(mCenterAngle * i) * (mTextRadius * 1.01 - space * 2));//文字
            float cy = (float) (Math.sin(mCenterAngle * i) * (mRadius * 1.01 - space * 2));//线条
            float cy2 = (float) (Math.sin(mCenterAngle * i) * (mTextRadius * 1.01 - space * 2));//文字

            //往坐标集合添加坐标
            if (i == 0) {
                thirdPathCoordinateList.add(new Coordinate(cx,cy));
                thirdTextCoordinateList.add(new Coordinate(cx2,cy2));
            } else {
                thirdPathCoordinateList.add(new Coordinate(cx,cy));
                thirdTextCoordinateList.add(new Coordinate(cx2,cy2));
            }
        }
    }

    /**
     * 计算第二个相互连接线条数据
     *
     * @param canvas
     */
    private void drawSecondPath(Canvas canvas) {
        // Second ring: mRadius − 3·space for lines and mTextRadius − 3·space for text, which is 84
        // and 86 with the same numbers. Value numbers and both icons are placed from this ring.
        secondPathCoordinateList.clear();
        secondTextCoordinateList.clear();
        for (int i = 0; i < mNum; i++) {
            //计算终点坐标
            float cx = (float) (Math.cos(mCenterAngle * i) * (mRadius - space * 3));//线条
            float cx2 = (float) (Math.cos(mCenterAngle * i) * (mTextRadius - space * 3));//文字
            float cy = (float) (Math.sin(mCenterAngle * i) * (mRadius - space * 3));//线条
            float cy2 = (float) (Math.sin(mCenterAngle * i) * (mTextRadius - space * 3));//文字

            //往坐标集合添加坐标
            if (i == 0) {
                secondPathCoordinateList.add(new Coordinate(cx,cy));
                secondTextCoordinateList.add(new Coordinate(cx2,cy2));
            } else {
                secondPathCoordinateList.add(new Coordinate(cx,cy));
                secondTextCoordinateList.add(new Coordinate(cx2,cy2));
            }
        }
    }

    /**
     * 计算第一个相互连接线条数据
     *
     * @param canvas
     */
    private void drawFirstPath(Canvas canvas) {
        // First and innermost ring: mRadius − 4·space, here 180 − 128 = 52 for lines and 54 for
        // text. On a view small enough that 4·space exceeds the radius, the factor turns negative
        // and the vertices flip to the opposite side of the centre.
        firstPathCoordinateList.clear();
        firstTextCoordinateList.clear();
        for (int i = 0; i < mNum; i++) {
            //计算终点坐标
            float cx = (float) (Math.cos(mCenterAngle * i) * (mRadius - space * 4));//线条
            float cx2 = (float) (Math.cos(mCenterAngle * i) * (mTextRadius - space * 4));//文字
            float cy = (float) (Math.sin(mCenterAngle * i) * (mRadius - space * 4));//线条
            float cy2 = (float) (Math.sin(mCenterAngle * i) * (mTextRadius - space * 4));//文字
            //往坐标集合添加坐标
            if (i == 0) {
                firstPathCoordinateList.add(new Coordinate(cx,cy));
                firstTextCoordinateList.add(new Coordinate(cx2,cy2));
            } else {
                firstPathCoordinateList.add(new Coordinate(cx,cy));
                firstTextCoordinateList.add(new Coordinate(cx2,cy2));
            }
        }
    }

    //动态线条坐标
    List<Coordinate> dynamicStatePathCoordinateList = new ArrayList<>();//绘制动态图的点的坐标集合
    /**
     * Hex strings for Color.parseColor. The three named colors match types 0, 1 and 2 from
     * getMaxColorType, and defaultColor covers any other type.
     */
    String colorGreen = "#41BC79";
    String colorYellow = "#F4C01C";
    String colorRed = "#E0510A";
    String defaultColor = "#35A35C";
    String valueColor = "#B4B5B6";

    /**
     * One entry per edge that adds points in drawDynamicStatePath: 0 for the first and second
     * rings, 1 for the third and 2 for the fourth.
     */
    List<Integer> colorTypeList = new ArrayList<>();

    Path path;

    /**
     * 绘制动态折线
     *
     * @param canvas
     */
    private void drawDynamicStatePath(Canvas canvas) {

        //每次绘制移除之前的所有点
        dynamicStatePathCoordinateList.clear();

        // Builds the polyline edge by edge in vertex order (0,1), (1,2), (2,3), (3,4), (4,5),
        // (5,0), adding both end points of each edge from the ring chosen for its reading.
        // Consecutive edges on different rings are therefore joined by a radial step at their
        // shared vertex. The edges read vertices 0 to 5, so every ring list must hold at least six
        // points.
        colorTypeList.clear();

        //左下
        int current;
        // The value is parsed as a double and truncated toward zero, so "64.9" counts as 64 and
        // goes to the second ring. A null bean counts as 0, which for this edge means the
        // outermost ring, and so does a bean with null or empty data. Other data must be numeric,
        // because parseDouble throws NumberFormatException otherwise.
        if (leftDownValue != null && leftDownValue.getData() != null && leftDownValue.getData().toString().length() > 0)
            current = (int) Double.parseDouble(leftDownValue.getData().toString());
        else
            current = 0;

        // Edge 0–1 comes from leftDownValue. With gradIndexLeftDown null, 65 and up uses the first
        // ring, 60–64 the second, 55–59 the third and anything lower the fourth; 62, for example,
        // lands on the second ring as type 0. A non-null index of 0, 1 or 2 picks that ring
        // directly, and any other index falls to the fourth.
        if (gradIndexLeftDown == null && current >= 65) {
            //根据当前值读取集合里面的index
            Coordinate index0 = firstPathCoordinateList.get(0);
            Coordinate index1 = firstPathCoordinateList.get(1);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexLeftDown != null && gradIndexLeftDown == 0) {
            Coordinate index0 = firstPathCoordinateList.get(0);
            Coordinate index1 = firstPathCoordinateList.get(1);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexLeftDown == null && current < 65 && current >= 60) {
            Coordinate index0 = secondPathCoordinateList.get(0);
            Coordinate index1 = secondPathCoordinateList.get(1);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexLeftDown != null && gradIndexLeftDown == 1) {
            Coordinate index0 = secondPathCoordinateList.get(0);
            Coordinate index1 = secondPathCoordinateList.get(1);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexLeftDown == null && current < 60 && current >= 55) {
            Coordinate index0 = thirdPathCoordinateList.get(0);
            Coordinate index1 = thirdPathCoordinateList.get(1);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else if (gradIndexLeftDown != null && gradIndexLeftDown == 2) {
            Coordinate index0 = thirdPathCoordinateList.get(0);
            Coordinate index1 = thirdPathCoordinateList.get(1);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else {
            Coordinate index0 = fourthPathCoordinateList.get(0);
            Coordinate index1 = fourthPathCoordinateList.get(1);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(2);
        }


        //湿度值
        int hunmidity = this.humidity;
        // Edge 1–2 comes from humidity. With humiGradIndex null every int is covered: below 20
        // fourth, 20–29 third, 30–39 second, 40–60 first, 61–70 second, 71–79 third, and 80 and up
        // fourth; 70 matches the 61–70 test first. With an index, any value outside 0 to 3 adds no
        // points, so the line runs straight from edge 0–1's end to edge 2–3's start.
        if (humiGradIndex == null && hunmidity < 20) {
            //低于20
            Coordinate index0 = fourthPathCoordinateList.get(1);
            Coordinate index1 = fourthPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(2);
        } else if (humiGradIndex != null && humiGradIndex == 3) {
            Coordinate index0 = fourthPathCoordinateList.get(1);
            Coordinate index1 = fourthPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(2);
        } else if (humiGradIndex == null && hunmidity >= 20 && hunmidity < 30) {
            //大于等于20低于30
            Coordinate index0 = thirdPathCoordinateList.get(1);
            Coordinate index1 = thirdPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else if (humiGradIndex != null && humiGradIndex == 2) {
            Coordinate index0 = thirdPathCoordinateList.get(1);
            Coordinate index1 = thirdPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else if (humiGradIndex == null && hunmidity >= 30 && hunmidity < 40) {
            Coordinate index0 = secondPathCoordinateList.get(1);
            Coordinate index1 = secondPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (humiGradIndex != null && humiGradIndex == 1) {
            Coordinate index0 = secondPathCoordinateList.get(1);
            Coordinate index1 = secondPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (humiGradIndex == null && hunmidity >= 40 && hunmidity <= 60) {
            Coordinate index0 = firstPathCoordinateList.get(1);
            Coordinate index1 = firstPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (humiGradIndex != null && humiGradIndex == 0) {
            Coordinate index0 = firstPathCoordinateList.get(1);
            Coordinate index1 = firstPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (humiGradIndex == null && hunmidity > 60 && hunmidity <= 70) {
            Coordinate index0 = secondPathCoordinateList.get(1);
            Coordinate index1 = secondPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (humiGradIndex == null && hunmidity >= 70 && hunmidity < 80) {
            Coordinate index0 = thirdPathCoordinateList.get(1);
            Coordinate index1 = thirdPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else if (humiGradIndex == null && hunmidity >= 80) {
            Coordinate index0 = fourthPathCoordinateList.get(1);
            Coordinate index1 = fourthPathCoordinateList.get(2);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(2);
        }

        //左上
        if (leftUpValue != null && leftUpValue.getData() != null && leftUpValue.getData().toString().length() > 0)
            current = (int) Double.parseDouble(leftUpValue.getData().toString());
        else
            current = 0;
        // Edge 2–3 comes from leftUpValue, where lower values reach inner rings. 700 or less,
        // including a missing value read as 0, uses the first ring; 701–1000 the second; 1001–1500
        // the third; anything above the fourth. For example, 850 lands on the second ring as type
        // 0.
        if (gradIndexLeftUp == null && current <= 700) {
            Coordinate index0 = firstPathCoordinateList.get(2);
            Coordinate index1 = firstPathCoordinateList.get(3);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexLeftUp != null && gradIndexLeftUp == 0) {
            Coordinate index0 = firstPathCoordinateList.get(2);
            Coordinate index1 = firstPathCoordinateList.get(3);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexLeftUp != null && gradIndexLeftUp == 1) {
            Coordinate index0 = secondPathCoordinateList.get(2);
            Coordinate index1 = secondPathCoordinateList.get(3);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexLeftUp == null && current > 700 && current <= 1000) {
            Coordinate index0 = secondPathCoordinateList.get(2);
            Coordinate index1 = secondPathCoordinateList.get(3);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexLeftUp != null && gradIndexLeftUp == 2) {
            Coordinate index0 = thirdPathCoordinateList.get(2);
            Coordinate index1 = thirdPathCoordinateList.get(3);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else if (gradIndexLeftUp == null && current > 1000 && current <= 1500) {
            Coordinate index0 = thirdPathCoordinateList.get(2);
            Coordinate index1 = thirdPathCoordinateList.get(3);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else {
            Coordinate index0 = fourthPathCoordinateList.get(2);
            Coordinate index1 = fourthPathCoordinateList.get(3);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(2);
        }

        //右上
        if (rightUpValue != null && rightUpValue.getData() != null && rightUpValue.getData().toString().length() > 0)
            current = (int) Double.parseDouble(rightUpValue.getData().toString());
        else
            current = 0;
        // Edge 3–4 comes from rightUpValue. The 37.5 bounds compare against an int, so 26–37 is
        // the second ring and 38–50 the third. 25 or less, including a missing value, is the first
        // ring, and above 50 the fourth.
        if (gradIndexRightUp == null && current <= 25) {
            Coordinate index0 = firstPathCoordinateList.get(3);
            Coordinate index1 = firstPathCoordinateList.get(4);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexRightUp != null && gradIndexRightUp == 0) {
            Coordinate index0 = firstPathCoordinateList.get(3);
            Coordinate index1 = firstPathCoordinateList.get(4);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexRightUp != null && gradIndexRightUp == 1) {
            Coordinate index0 = secondPathCoordinateList.get(3);
            Coordinate index1 = secondPathCoordinateList.get(4);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexRightUp == null && current > 25 && current <= 37.5) {
            Coordinate index0 = secondPathCoordinateList.get(3);
            Coordinate index1 = secondPathCoordinateList.get(4);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexRightUp != null && gradIndexRightUp == 2) {
            Coordinate index0 = thirdPathCoordinateList.get(3);
            Coordinate index1 = thirdPathCoordinateList.get(4);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else if (gradIndexRightUp == null && current > 37.5 && current <= 50) {
            Coordinate index0 = thirdPathCoordinateList.get(3);
            Coordinate index1 = thirdPathCoordinateList.get(4);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else {
            Coordinate index0 = fourthPathCoordinateList.get(3);
            Coordinate index1 = fourthPathCoordinateList.get(4);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(2);
        }


        //温度值
        int wendu = this.roomTemperature;
        // Edge 4–5 comes from roomTemperature, with bands nesting around 25–27. 25–27 uses the
        // first ring, then 24 alone the second (25–27 already matched), then 23 or 28 the third,
        // and anything else the fourth. The default of 28 therefore lands on the third ring,
        // yellow.
        if (tempGradIndex == null && (wendu >= 25 && wendu <= 27)) {
            Coordinate index0 = firstPathCoordinateList.get(4);
            Coordinate index1 = firstPathCoordinateList.get(5);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (tempGradIndex != null && tempGradIndex == 0) {
            Coordinate index0 = firstPathCoordinateList.get(4);
            Coordinate index1 = firstPathCoordinateList.get(5);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (tempGradIndex == null && (wendu >= 24 && wendu < 28)) {
            Coordinate index0 = secondPathCoordinateList.get(4);
            Coordinate index1 = secondPathCoordinateList.get(5);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (tempGradIndex != null && tempGradIndex == 1) {
            Coordinate index0 = secondPathCoordinateList.get(4);
            Coordinate index1 = secondPathCoordinateList.get(5);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (tempGradIndex == null && ((wendu >= 23 && wendu < 29))) {
            Coordinate index0 = thirdPathCoordinateList.get(4);
            Coordinate index1 = thirdPathCoordinateList.get(5);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else if (tempGradIndex != null && tempGradIndex == 2) {
            Coordinate index0 = thirdPathCoordinateList.get(4);
            Coordinate index1 = thirdPathCoordinateList.get(5);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else {
            Coordinate index0 = fourthPathCoordinateList.get(4);
            Coordinate index1 = fourthPathCoordinateList.get(5);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(2);
        }


        // Edge 5–0 closes the loop and is parsed like the others; a missing value reads as 0 and
        // lands on the fourth ring.
        int windLevel;
        //右下
        if (rightDownValue != null && rightDownValue.getData() != null && rightDownValue.getData().toString().length() > 0)
            windLevel = (int) Double.parseDouble(rightDownValue.getData().toString());
        else
            windLevel = 0;
        // Here higher values reach inner rings: above 50 first ring, 41–50 second, 31–40 third, 30
        // or less fourth.
        if (gradIndexRightDown == null && windLevel > 50) {
            Coordinate index0 = firstPathCoordinateList.get(5);
            Coordinate index1 = firstPathCoordinateList.get(0);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexRightDown != null && gradIndexRightDown == 0) {
            Coordinate index0 = firstPathCoordinateList.get(5);
            Coordinate index1 = firstPathCoordinateList.get(0);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexRightDown != null && gradIndexRightDown == 1) {
            Coordinate index0 = secondPathCoordinateList.get(5);
            Coordinate index1 = secondPathCoordinateList.get(0);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexRightDown == null && windLevel <= 50 && windLevel > 40) {
            Coordinate index0 = secondPathCoordinateList.get(5);
            Coordinate index1 = secondPathCoordinateList.get(0);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(0);
        } else if (gradIndexRightDown != null && gradIndexRightDown == 2) {
            Coordinate index0 = thirdPathCoordinateList.get(5);
            Coordinate index1 = thirdPathCoordinateList.get(0);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else if (gradIndexRightDown == null && windLevel <= 40 && windLevel > 30) {
            Coordinate index0 = thirdPathCoordinateList.get(5);
            Coordinate index1 = thirdPathCoordinateList.get(0);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(1);
        } else {
            Coordinate index0 = fourthPathCoordinateList.get(5);
            Coordinate index1 = fourthPathCoordinateList.get(0);
            dynamicStatePathCoordinateList.add(index0);
            dynamicStatePathCoordinateList.add(index1);
            colorTypeList.add(2);
        }


        int maxColorType;//0代表绿色，1代表黄色，2代表红色

        // 绘制动态图的线条数据
        mDynamicStatePath.reset();//重置
        // The first point uses moveTo and every later one lineTo. Where neighbouring edges share a
        // ring, the repeated vertex gives a zero-length segment; where the rings differ, it gives
        // the radial step.
        for (int i = 0; i < dynamicStatePathCoordinateList.size(); i++) {
            if (i == 0) {
                Coordinate index = dynamicStatePathCoordinateList.get(i);
                mDynamicStatePath.moveTo(index.getX(), index.getY());
            } else {
                Coordinate index = dynamicStatePathCoordinateList.get(i);
                mDynamicStatePath.lineTo(index.getX(), index.getY());
            }
        }
        // close joins the last point (vertex 0 on the ring of edge 5–0) back to the first point
        // (vertex 0 on the ring of edge 0–1), so the outline is closed even when those rings
        // differ.
        mDynamicStatePath.close();


        // The worst band wins, so one red edge makes the whole outline red. For example, types
        // [0,0,1,0,1,0] give 1, yellow.
        maxColorType = getMaxColorType();

        if (maxColorType == 0) {
            mDynamicStatePathPaint.setColor(Color.parseColor(colorGreen));
        } else if (maxColorType == 1) {
            mDynamicStatePathPaint.setColor(Color.parseColor(colorYellow));
        } else if (maxColorType == 2) {
            mDynamicStatePathPaint.setColor(Color.parseColor(colorRed));
        } else {
            mDynamicStatePathPaint.setColor(Color.parseColor(defaultColor));
        }

        // Stroked in the translated frame, before the quarter turn applied later in onDraw.
        canvas.drawPath(mDynamicStatePath, mDynamicStatePathPaint);

    }

    /**
     * Returns the largest entry starting from 0, so an empty list yields 0, green.
     */
    private int getMaxColorType() {
        int type = 0;


        if (colorTypeList != null) {

            for (int i = 0, size = colorTypeList.size(); i < size; i++) {
                int clTy = colorTypeList.get(i);
                if (clTy > type) {
                    type = clTy;
                }
            }
        }

        return type;

    }


    /**
     * 绘制室内温度描述文字
     *
     * @param canvas
     */
    private void drawRoomTemperatureDescriptionText(Canvas canvas) {
        //最后的图文字
        float x = firstTextCoordinateList.get(4).getX();
        // Label for edge 4–5, centred between first-ring text vertices 4 and 5 (which share the
        // same y for six sides) and moved 20 px toward smaller y.
        float y = firstTextCoordinateList.get(4).getY();
        float x2 = firstTextCoordinateList.get(5).getX();

        // The key color resource replaces the constructor color on each call, since all labels
        // share this paint.
        mDescriptionTextPaint.setColor(getResources().getColor(R.color.aio5_key_text_color));
        String dpName = MyApplication.context.getString(R.string.roomTemp);

        // A degree sign is appended to the room temperature string; verTextDraw then draws each
        // character rotated.
        verTextDraw(dpName + "℃", (x + x2) / 2, y - 20, keyDescriptionSize, canvas, mDescriptionTextPaint);
    }

    /**
     * Draws characters one at a time along x at steps of gap. Each glyph is turned a quarter
     * counter-clockwise about its own anchor while the row still advances along x.
     */
    private void verTextDraw(String text, float start_x, float start_y,
                             int gap, Canvas canvas, Paint mPaint) {// 传递进来的值，分别是文字，x轴坐标，y轴坐标，文字间距，还有画笔
        char[] cs = text.toCharArray();// 把字符串转换成数组

        // Starting two steps left and adding a step before each glyph puts the first glyph at
        // start_x − gap. With gap 22 and start_x 0, four characters sit at −22, 0, 22 and 44.
        float posi_x = start_x - gap * 2;//X轴坐标

        /**
         * 每个字符都绕其绘制点逆时针旋转90度后绘制，绘制完再转回原画布
         */
        for (int i = 0; i < cs.length; i++) {
            posi_x = posi_x + gap;
            // Each rotate is paired with the reverse rotate below about the same point, so the
            // canvas is back to its prior state after every glyph.
            canvas.rotate(-90, posi_x, start_y);// 逆时针旋转
            canvas.drawText(String.valueOf(cs[i]), posi_x, start_y, mPaint);
            // 此处的drawText的X,Y坐标是相对于旋转后的画布来说的，
            canvas.rotate(90, posi_x, start_y);// 此处是为了保证每次都是起始点都是相对于原始画布, 顺时针旋转
        }
    }

    /**
     * 绘制湿度描述文字
     *
     * @param canvas
     */
    private void drawHumidityDescriptionText(Canvas canvas) {

        //绘制描述文字
        mDescriptionTextPaint.setColor(getResources().getColor(R.color.aio5_key_text_color));
        // Label for edge 1–2, centred between first-ring text vertices 1 and 2 and moved 20 px
        // toward larger y.
        float x = firstTextCoordinateList.get(1).getX();
        float y = firstTextCoordinateList.get(1).getY();
        float x2 = firstTextCoordinateList.get(2).getX();
        mDescriptionTextPaint.setColor(getResources().getColor(R.color.aio5_key_text_color));

        String dpName = MyApplication.context.getString(R.string.humidity2);
        // A percent sign is appended, with the same rotated per-character drawing as the
        // temperature label.
        verTextDraw(dpName + "%", (x + x2) / 2, y + 20, keyDescriptionSize, canvas, mDescriptionTextPaint); // 传入文字，X，Y坐标，文字间距，画布，画笔
    }


    /**
     * 测量
     * <p>
     * 控件为wrap_content时需要自己设置大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super stores a default size first; setMeasuredDimension below replaces it with the
        // values from handleMeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = handleMeasure(widthMeasureSpec);
        int height = handleMeasure(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 处理宽度高度，当设置值为wrap_content的时候最多为默认值100px
     *
     * @param measureSpec
     * @return
     */
    private int handleMeasure(int measureSpec) {
        int result = 0;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);

        // EXACTLY takes the given size. AT_MOST, as with wrap_content, takes the smaller of 100
        // and the limit, so 600 gives 100 and 80 gives 80. UNSPECIFIED gives 100.
        switch (mode) {
            case MeasureSpec.EXACTLY://完全确定
                result = size;
                break;
            case MeasureSpec.AT_MOST://wrap_content
                result = Math.min(DEFAULT_MIN_WIDTH, size);
                break;
            default://未确定
                result = DEFAULT_MIN_WIDTH;
                break;
        }

        return result;
    }

    /**
     * 将dip或dp值转换为px值
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        // Adds 0.5 before truncating, which rounds positive input to the nearest pixel: 11dp at
        // density 2.75 is 30.25 + 0.5, truncated to 30.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 绘制湿度值
     *
     * @param canvas
     */
    private void drawHumidityValueText(Canvas canvas) {
        // Drawn after the quarter turn, so second-ring vertex 3's coordinates are read in the
        // rotated frame, and the 8 px x offset also runs along the rotated x axis.
        canvas.drawText("" + this.humidity, secondPathCoordinateList.get(3).getX() + 8, secondPathCoordinateList.get(3).getY(), mValuePaint);
    }

    /**
     * 绘制左上的值
     *
     * @param canvas
     */
    private void drawLeftUpValue(Canvas canvas) {
        // Nothing for this edge is drawn when the bean is null, though drawDynamicStatePath still
        // places its polyline edge.
        if (leftUpValue == null) return;

        // The label runs along first-ring text edge 2→3, and the path direction sets which way the
        // text reads.
        Path path = new Path();
        path.moveTo(firstTextCoordinateList.get(2).getX(), firstTextCoordinateList.get(2).getY());
        path.lineTo(firstTextCoordinateList.get(3).getX(), firstTextCoordinateList.get(3).getY());

        mDescriptionTextPaint.setColor(getResources().getColor(R.color.aio5_key_text_color));
        String dpName = leftUpValue.getDesc();
        // A space separates desc and unit only when desc ends in an ASCII letter or digit: "CO2"
        // and "ppm" give "CO2 ppm", while a desc ending in "%" or a CJK character joins the unit
        // directly.
        boolean isEnd = strEndContainLetterAndDigit(dpName);
        String printName = "";
        if (isEnd) {
            printName = dpName + " " + leftUpValue.getUnit();
        } else
            printName = dpName + leftUpValue.getUnit();
        // A vOffset of −8 puts the label 8 px above the path as seen along its direction; the two
        // lower edges use +30 to put their labels below.
        canvas.drawTextOnPath(printName, path, 0f, -8f, mDescriptionTextPaint);


        //绘制值数据
        Path path2 = new Path();
        // The value number goes on the matching second-ring text edge, 12 px above it.
        path2.moveTo(secondTextCoordinateList.get(2).getX(), secondTextCoordinateList.get(2).getY());
        path2.lineTo(secondTextCoordinateList.get(3).getX(), secondTextCoordinateList.get(3).getY());
        Object valueObj = leftUpValue.getData();
        if (valueObj != null && valueObj.toString() != null && valueObj.toString().length() > 0) {
            // The number is truncated, so "23.7" shows as 23. Empty or null data draws nothing,
            // but non-numeric data throws NumberFormatException from parseDouble.
            int value = (int) Double.parseDouble(valueObj.toString());
            canvas.drawTextOnPath("" + value, path2, 0f, -12.0f, mValuePaint);
        }
    }

    /**
     * 绘制右上的值
     *
     * @param canvas
     */
    private void drawRightUpValue(Canvas canvas) {
        // Same layout as drawLeftUpValue, on edge 3→4 of the first and second text rings.
        if (rightUpValue == null) return;
        Path path = new Path();
        path.moveTo(firstTextCoordinateList.get(3).getX(), firstTextCoordinateList.get(3).getY());
        path.lineTo(firstTextCoordinateList.get(4).getX(), firstTextCoordinateList.get(4).getY());

        mDescriptionTextPaint.setColor(getResources().getColor(R.color.aio5_key_text_color));
        String dpName = rightUpValue.getDesc();
        boolean isEnd = strEndContainLetterAndDigit(dpName);
        String printName = "";
        if (isEnd) {
            printName = dpName + " " + rightUpValue.getUnit();
        } else
            printName = dpName + rightUpValue.getUnit();
        canvas.drawTextOnPath(printName, path, 0f, -8f, mDescriptionTextPaint);

        //绘制值数据
        Path path2 = new Path();
        path2.moveTo(secondTextCoordinateList.get(3).getX(), secondTextCoordinateList.get(3).getY());
        path2.lineTo(secondTextCoordinateList.get(4).getX(), secondTextCoordinateList.get(4).getY());
        Object valueObj = rightUpValue.getData();
        if (valueObj != null && valueObj.toString() != null && valueObj.toString().length() > 0) {
            int value = (int) Double.parseDouble(valueObj.toString());
            canvas.drawTextOnPath("" + value, path2, 0f, -12.0f, mValuePaint);
        }
    }


    /**
     * 绘制左下的值
     *
     * @param canvas
     */
    private void drawLeftDownValue(Canvas canvas) {
        // Same pattern on edge 1→0, with the path drawn from vertex 1 toward vertex 0 so the text
        // runs in that direction.
        if (leftDownValue == null) return;
        Path path = new Path();
        path.moveTo(firstTextCoordinateList.get(1).getX(), firstTextCoordinateList.get(1).getY());
        path.lineTo(firstTextCoordinateList.get(0).getX(), firstTextCoordinateList.get(0).getY());

        mDescriptionTextPaint.setColor(getResources().getColor(R.color.aio5_key_text_color));
        String dpName = leftDownValue.getDesc();
        boolean isEnd = strEndContainLetterAndDigit(dpName);
        String printName = "";
        if (isEnd) {
            printName = dpName + " " + leftDownValue.getUnit();
        } else
            printName = dpName + leftDownValue.getUnit();
        // +30 puts the label below its path rather than above it.
        canvas.drawTextOnPath(printName, path, 0f, 30.0f, mDescriptionTextPaint);

        //绘制值数据
        Path path2 = new Path();
        path2.moveTo(secondTextCoordinateList.get(1).getX(), secondTextCoordinateList.get(1).getY());
        path2.lineTo(secondTextCoordinateList.get(0).getX(), secondTextCoordinateList.get(0).getY());
        Object valueObj = leftDownValue.getData();
        if (valueObj != null && valueObj.toString() != null && valueObj.toString().length() > 0) {
            int value = (int) Double.parseDouble(valueObj.toString());
            // The value sits below its path by the value text size less 6; for a 26 px text size
            // that is 20 px.
            canvas.drawTextOnPath("" + value, path2, 0f, valueTextSize - 6.0f, mValuePaint);
        }

    }

    /**
     * 绘制右下的值
     *
     * @param canvas
     */
    private void drawRightDownValue(Canvas canvas) {
        // Edge 0→5, starting from vertex 0, with label and value below their paths as in
        // drawLeftDownValue.
        if (rightDownValue == null) return;
        Path path = new Path();
        path.moveTo(firstTextCoordinateList.get(0).getX(), firstTextCoordinateList.get(0).getY());
        path.lineTo(firstTextCoordinateList.get(5).getX(), firstTextCoordinateList.get(5).getY());

        mDescriptionTextPaint.setColor(getResources().getColor(R.color.aio5_key_text_color));
        String dpName = rightDownValue.getDesc();

        boolean isEnd = strEndContainLetterAndDigit(dpName);
        String printName = "";
        if (isEnd) {
            printName = dpName + " " + rightDownValue.getUnit();
        } else
            printName = dpName + rightDownValue.getUnit();
        canvas.drawTextOnPath(printName, path, 0f, 30.0f, mDescriptionTextPaint);

        //绘制值数据
        Path path2 = new Path();
        path2.moveTo(secondTextCoordinateList.get(0).getX(), secondTextCoordinateList.get(0).getY());
        path2.lineTo(secondTextCoordinateList.get(5).getX(), secondTextCoordinateList.get(5).getY());
        Object valueObj = rightDownValue.getData();
        if (valueObj != null && valueObj.toString() != null && valueObj.toString().length() > 0) {
            int value = (int) Double.parseDouble(valueObj.toString());
            canvas.drawTextOnPath("" + value, path2, 0f, valueTextSize - 6.0f, mValuePaint);
        }
    }


    /**
     * 判断字符串最后一个字符是否是字母或数字
     *
     * @param str
     * @return
     */
    public static boolean strEndContainLetterAndDigit(String str) {
        // Only ASCII letters and digits count. An empty string makes charAt(−1) throw, and a null
        // string throws on length().
        char strEnd = str.charAt(str.length() - 1);
        return (strEnd >= 'A' && strEnd <= 'Z') || (strEnd >= 'a' && strEnd <= 'z') || (strEnd >= '0' && strEnd <= '9');
    }

    /**
     * 绘制温度值
     *
     * @param canvas
     */
    private void drawRoomTemperatureValueText(Canvas canvas) {
        // Also drawn in the rotated frame, using second-ring vertex 0 shifted 4 px to the left
        // along the rotated x axis.
        canvas.drawText("" + this.roomTemperature, secondPathCoordinateList.get(0).getX() - 4, secondPathCoordinateList.get(0).getY(), mValuePaint);
    }

    /**
     * Setters only store their value; nothing changes on screen until the next onDraw, so callers
     * need to request a redraw, for example with invalidate(), after a change.
     */
    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    /**
     * The bean's desc, unit and data are read and parsed again on every draw.
     */
    public void setLeftUpValue(ProjectListResponse.DPBean leftUpValue) {
        this.leftUpValue = leftUpValue;
    }

    public void setRightUpValue(ProjectListResponse.DPBean rightUpValue) {
        this.rightUpValue = rightUpValue;
    }

    public void setLeftDownValue(ProjectListResponse.DPBean leftDownValue) {
        this.leftDownValue = leftDownValue;
    }

    public void setRightDownValue(ProjectListResponse.DPBean rightDownValue) {
        this.rightDownValue = rightDownValue;
    }


    /**
     * An index of 0 to 2 pins the edge to the first to third ring, and any other non-null value
     * pins it to the fourth; null restores the numeric thresholds.
     */
    public void setGradIndexRightUp(Integer gradIndexRightUp) {
        this.gradIndexRightUp = gradIndexRightUp;
    }

    public void setGradIndexLeftUp(Integer gradIndexLeftUp) {
        this.gradIndexLeftUp = gradIndexLeftUp;
    }

    public void setGradIndexLeftDown(Integer gradIndexLeftDown) {
        this.gradIndexLeftDown = gradIndexLeftDown;
    }

    public void setGradIndexRightDown(Integer gradIndexRightDown) {
        this.gradIndexRightDown = gradIndexRightDown;
    }

    /**
     * Same mapping for edge 4–5: 0 to 2 select the first to third ring, other non-null values the
     * fourth, and null brings back the temperature bands.
     */
    public void setGradIndexTemp(Integer tempGradIndex) {
        this.tempGradIndex = tempGradIndex;
    }

    /**
     * For humidity, 0 to 3 map to the first to fourth ring; any other non-null value places no
     * points for that edge.
     */
    public void setGradIndexHumi(Integer humiGradIndex) {
        this.humiGradIndex = humiGradIndex;
    }

    /**
     * Whole degrees; the value both picks the ring for edge 4–5 and is the number drawn after the
     * quarter turn.
     */
    public void setRoomTemperature(int roomTemperature) {
        this.roomTemperature = roomTemperature;
    }

    public int getFengSpeedIcon() {
        return fengSpeedIcon;
    }

    /**
     * A drawable resource id; -1 turns the icon off.
     */
    public void setFengSpeedIcon(int fengSpeedIcon) {
        this.fengSpeedIcon = fengSpeedIcon;
    }
}
