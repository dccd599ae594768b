/*
 * Converts between WGS84 coordinates, spherical Mercator meters and a tile grid whose origin is
 * the projection's top-left corner, for zoom levels 2 to 18. Each level up halves the meters per
 * pixel. Zoom values come from the MapZoom table through clamped lookups. getSpan turns a zoom
 * into meters per pixel, and multiplying by the inherited BlockSize gives the meters one tile
 * covers; the index, offset, URL and zoom-fitting methods all build on that length. Tile bytes,
 * bitmaps or streams are wrapped in NIImage and NIMapGridBlock, and null input gives a null block
 * instead of an exception.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;

import java.io.InputStream;

public class NavinfoConfig extends NIMapConfig {

    /** 最大X轴的分辨率 */
    final double MaxXResolution = 0.5971642833709717;
    /** 缩放级别 */
    final int[] MapZoom = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    /** 缩放级别的个数 */
    int MAX_MAPZOOM_COUNT = MapZoom.length;
    /** X的增长方向 */
    final int XDirection = 1;
    /** Y的增长方向 */
    final int YDirection = -1;
    /** Mercator投影的X的原点的坐标 */
    final double BaseX = -20037508.342;
    /** Mercator投影的Y的原点的坐标 */
    final double BaseY = 20037508.342;

    /**
     * The key has the form x_y_level, so tile (12, 5) at level 9 gives "12_5_9".
     */
    @Override
    public String createBlockId(MapIndex index, int mapLevel) {

        String zoomStr = "" + index.x + "_" + index.y + "_" + mapLevel;
        return String.valueOf(zoomStr);
    }

    @Override
    public NIMapBlock createMapBlock(byte[] data) {
        NIMapGridBlock block = null;
        if (data != null) {
            NIImage mNIImage = new NIImage(data);
            block = new NIMapGridBlock(mNIImage);
        }
        return block;
    }

    @Override
    public NIMapBlock createMapBlock(Bitmap data) {
        NIMapGridBlock block = null;
        if (data != null) {
            NIImage mNIImage = new NIImage(data);
            block = new NIMapGridBlock(mNIImage);
        }
        return block;
    }

    @Override
    public NIMapBlock createMapBlock(InputStream data) {
        NIMapGridBlock block = null;
        if (data != null) {
            NIImage mNIImage = new NIImage(data);
            block = new NIMapGridBlock(mNIImage);
        }
        return block;
    }

    /**
     * The URL is URLBase, the level, a slash, zero or more directory names, a numeric tile id and
     * FileType. Levels 3 and below get no directories because start is then 0 or less.
     */
    @Override
    public String getMapBlockUrl(MapIndex index, int mapLevel) {

        int newMapLevel = mapLevel;

        // 目录层数
        int start = (int) Math.ceil((newMapLevel - 3) / 4.0);
        int midX = 0;
        int midY = 0;
        StringBuffer midXY = new StringBuffer(1024);
        int tol = 0;
        int preTol = 0;
        // Each pass takes four bits off the tile index from the top. tol is 2^((start-i)*4), and
        // the part left over from the previous, coarser divisor is divided by it, giving two
        // zero-padded digits for x and then for y. For example, at level 10 with x=300 and y=5,
        // start is 2. Pass 0 uses tol 256 and gives "0100/". Pass 1 subtracts 1*256 from x, uses
        // tol 16 and gives "0200/".
        for (int i = 0; i < start; i++) {
            tol = 1 << (start - i) * 4;
            midX = (index.x - midX * preTol) / tol;
            midY = (index.y - midY * preTol) / tol;
            if (midX > 9) {
                midXY.append(midX);
            } else {
                midXY.append("0").append(midX);
            }
            if (midY > 9) {
                midXY.append(midY);
            } else {
                midXY.append("0").append(midY);
            }
            midXY.append("/");
            preTol = tol;
        }
        // The id packs x into bits 0-19, y into bits 20-39 and the level into bits 40-47 of a
        // long. Math.pow makes each product a double, so nothing overflows int. For the example
        // above the id is 300 + 5*2^20 + 10*2^40.
        long midl = 0;
        midl += (long) (index.x & 0x0000000FFFFF);
        midl += (long) ((index.y & 0x0000000FFFFF) * Math.pow(2, 20));
        midl += (long) ((newMapLevel & 0x00000000FF) * Math.pow(2, 40));
        String minID = midXY.append(midl).toString();
        String result = new StringBuilder().append(URLBase).append(newMapLevel).append("/").append(minID)
                .append(FileType).toString();
        return result;
    }

    /**
     * Shifts the Mercator point so the origin is the top-left corner, with x growing east and y
     * growing south, then divides by one tile's length in meters. The int casts truncate this to
     * the tile index. The leftover fraction of a tile is scaled by offset, so a quarter of a tile
     * with offset 256 gives 64.
     */
    @Override
    public BlockInfo getBlockInfo(WGS84 centerCoord, int mapLevel, int offset) {
        UTM midLoc = NIUtils.wgs84ToMercator(centerCoord);
        WGS84 midXY = new WGS84();

        midXY.longitude = midLoc.longitude - BaseX;
        midXY.latitude = BaseY - midLoc.latitude;
        // 瓦片的宽度/高度对应的投影下的实际长度
        double length = getSpan(mapLevel) * BlockSize;

        BlockInfo blockInfo = new BlockInfo();
        blockInfo.index.x = (int) (midXY.longitude / length);
        blockInfo.index.y = (int) (midXY.latitude / length);
        blockInfo.offset.x = (int) ((midXY.longitude - blockInfo.index.x * length) / length * offset);
        blockInfo.offset.y = (int) ((midXY.latitude - blockInfo.index.y * length) / length * offset);
        return blockInfo;
    }

    @Override
    public int getMaxZoomIndex() {
        return MAX_MAPZOOM_COUNT;
    }

    /**
     * Dividing a tile's length by scale gives meters per pixel. The pixel offset is added directly
     * to Mercator easting and northing before converting back, so a positive offset.y moves north.
     */
    @Override
    public WGS84 getCoordWithOffset(MapOffset offset, WGS84 centerCoord, int mapLevel, int scale) {
        UTM localPixs = NIUtils.wgs84ToMercator(centerCoord);

        // 瓦片的宽度/高度对应的投影下的实际长度
        double length = getSpan(mapLevel) * BlockSize;
        // 每个像素对应的投影长度
        length = length / scale;

        localPixs.setLongitude(localPixs.getLongitude() + length * offset.x);
        localPixs.setLatitude(localPixs.getLatitude() + length * offset.y);
        return NIUtils.mercatorToWgs84(localPixs);

    }

    /**
     * This is the inverse of getCoordWithOffset: the Mercator difference from originCoord to coord
     * is divided by meters per pixel and rounded to the nearest pixel.
     */
    @Override
    public MapOffset getOffsetWithCoord(WGS84 coord, WGS84 originCoord, int mapLevel, int scale) {
        UTM ptT = NIUtils.wgs84ToMercator(originCoord);
        UTM ptC = NIUtils.wgs84ToMercator(coord);

        // 瓦片的宽度/高度对应的投影下的实际长度
        double length = getSpan(mapLevel) * BlockSize;
        // 每个像素对应的投影长度
        length = length / scale;

        MapOffset mapOffset = new MapOffset();
        mapOffset.x = (int) Math.round((ptC.getLongitude() - ptT.getLongitude()) / length);
        mapOffset.y = (int) Math.round((ptC.getLatitude() - ptT.getLatitude()) / length);
        return mapOffset;
    }

    /**
     * 获得适合显示的缩放级别
     *
     * @param sourceZoomIndex
     *            原始缩放级索引
     * @param newTbHeight
     *            新的blockData的高度
     */
    public int getFitZoomIndex(int sourceZoomIndex, int newTbHeight) {
        // 1.原始缩放级对应的zoom数值
        int zoom = getZoomValue(sourceZoomIndex);

        // span/tmpSpan is 2^i for i levels up, so BlockSize*span/tmpSpan is how tall a
        // source-level tile draws at the target level. When growing, the loop steps up until that
        // height minus a third of BlockSize reaches newTbHeight, then returns the level before.
        // For a height of 2.5 BlockSize, i=1 gives 1.67 and continues, while i=2 gives 3.67 and
        // returns sourceZoomIndex+1. A height equal to BlockSize leaves the index unchanged.
        double span = getSpan(zoom);
        int i = 1;
        if (newTbHeight > BlockSize) {
            for (; sourceZoomIndex + i < MAX_MAPZOOM_COUNT; i++) {
                double tmpSpan = getSpan(getZoomValue(sourceZoomIndex + i));
                if (!(BlockSize * span / tmpSpan - BlockSize / 3 < newTbHeight)) {
                    sourceZoomIndex = sourceZoomIndex + i - 1;
                    return sourceZoomIndex;
                }
            }
            if (sourceZoomIndex + i >= MAX_MAPZOOM_COUNT) {
                sourceZoomIndex = (MAX_MAPZOOM_COUNT - 1);
            }
        } else if (newTbHeight < BlockSize) {
            // The shrinking case mirrors this using zoom - i, which works because MapZoom holds
            // consecutive integers. When the walk runs below the table, the result is clamped to
            // index 0, which also ends the loop.
            while (sourceZoomIndex - i >= 0) {
                double tmpSpan = getSpan(zoom - i);
                if (!(BlockSize * span / tmpSpan + BlockSize / 3 > newTbHeight)) {
                    sourceZoomIndex = sourceZoomIndex - i + 1;
                    break;
                }
                i++;
                if (sourceZoomIndex - i < 0) {
                    sourceZoomIndex = 0;
                }
            }
        }

        return sourceZoomIndex;
    }

    /**
     * Gives meters per pixel: MaxXResolution at zoom 18, doubling for each level below. Zoom 16,
     * for example, gives four times that, about 2.389.
     */
    public double getSpan(int zoom) {
        return MaxXResolution * Math.pow(2, MapZoom[MAX_MAPZOOM_COUNT - 1] - zoom);
    }

    /**
     * Out-of-range indexes clamp to zoom 2 or zoom 18 instead of throwing.
     */
    @Override
    public int getZoomValue(int index) {
        if (index < 0)
            return MapZoom[0];
        if (index >= MAX_MAPZOOM_COUNT)
            return MapZoom[MAX_MAPZOOM_COUNT - 1];
        return MapZoom[index];
    }

    /**
     * Returns the first index whose zoom is at least the given one, so zoom 1 maps to index 0 and
     * zoom 10 to index 8. A zoom above 18 matches nothing and also yields index 0.
     */
    @Override
    public int getZoomIndex(int zoom) {
        int index = 0;
        for (int i = 0; i < MAX_MAPZOOM_COUNT; i++) {
            if (zoom <= MapZoom[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public int getBackgroundColor() {
        return 0xfff4f1ec;
    }

    /**
     * Walks from the coarsest zoom to the finest and stops at the first one whose visible extent
     * no longer covers the requested Mercator box. That extent is r.size times a tile's meters
     * spread over minBlockWidth units. The method then returns the zoom two levels coarser. If the
     * failing index is below 3 the result stays at zoom 2, and if every zoom fits the result is
     * zoom 16.
     */
    @Override
    public int getBestZoom(CGRect r, WGS84 leftTop, WGS84 bottomRight, int minBlockWidth) {
        UTM pt_leftTop = NIUtils.wgs84ToMercator(leftTop);
        UTM pt_bottomRight = NIUtils.wgs84ToMercator(bottomRight);

        double reqLength = pt_leftTop.longitude - pt_bottomRight.longitude;
        double reqHeight = pt_leftTop.latitude - pt_bottomRight.latitude;

        if (reqLength < 0)
            reqLength = -1 * reqLength;

        if (reqHeight < 0)
            reqHeight = -1 * reqHeight;
        int zoom = MapZoom[0];
        for (int i = 0; i < MAX_MAPZOOM_COUNT; ++i) {
            double span = getSpan(MapZoom[i]) * BlockSize / minBlockWidth;
            if ((r.size.width * span) < reqLength || (r.size.height * span) < reqHeight) {
                if ((i - 2) > 0)
                    zoom = MapZoom[i - 2];
                break;
            }
            if (i == MAX_MAPZOOM_COUNT - 1)
                zoom = MapZoom[i - 2];
        }
        return zoom;
    }
}
