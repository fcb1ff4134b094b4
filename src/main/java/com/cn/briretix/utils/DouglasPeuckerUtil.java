/*
 * Thins a list of LocationBean points. It keeps the two end points and, recursively, any point
 * lying farther than epsilon from the line joining the current ends. H gives a point's distance to
 * that line: helen computes the triangle's area from its three side lengths, and twice that area
 * is divided by the base. Distances are flat-plane lengths on latitude and longitude multiplied by
 * 100000, so epsilon is compared in those scaled units.
 */
package com.cn.briretix.utils;

import com.cn.briretix.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 道格拉斯-普克算法，用于抽稀GPS轨迹点
 */
public class DouglasPeuckerUtil {
    /**
     * sourcePoints must hold at least one point, since get(0) is read first; a single point comes
     * back twice, as both first and last. A point exactly epsilon away is dropped, because only
     * dmax > epsilon splits.
     */
    public static List<LocationBean> DouglasPeucker(List<LocationBean> sourcePoints, int epsilon) {
        int pointCount = sourcePoints.size();
        int firstIndex = 0;
        int lastIndex = pointCount - 1;
        double dmax = 0;
        int index = 0;
        // A closed track (first point equal to the last) measures from that point instead.
        boolean closed = distance(sourcePoints.get(firstIndex), sourcePoints.get(lastIndex)) == 0;

        // When first and last coincide, distanceAB in H would be 0 and H would divide by zero, so
        // the distance from the shared point is used instead.
        for (int i = 1; i < lastIndex; i++) {
            double distance = closed
                    ? distance(sourcePoints.get(i), sourcePoints.get(firstIndex))
                    : H(sourcePoints.get(i), sourcePoints.get(firstIndex), sourcePoints.get(lastIndex));
            if (distance > dmax) {
                dmax = distance;
                index = i;
            }
        }

        List<LocationBean> rdpPoints = new ArrayList<>();
        // With scaled points A(0,0), B(10,10) and C(0,20) as (latitude, longitude), B lies 10 from
        // line AC. Epsilon 5 splits at B and returns A, B, C, while epsilon 20 returns A, C.
        if (dmax > epsilon) {
            List<LocationBean> leftBuffers = new ArrayList<>();
            List<LocationBean> rightBuffers = new ArrayList<>();
            for (int i = 0; i < pointCount; i++) {
                // The split point goes into both halves, so each recursive call keeps it as an end
                // point.
                if (i <= index) {
                    leftBuffers.add(sourcePoints.get(i));
                    if (i == index) {
                        rightBuffers.add(sourcePoints.get(i));
                    }
                } else {
                    rightBuffers.add(sourcePoints.get(i));
                }
            }
            List<LocationBean> leftPoints = new ArrayList<>();
            List<LocationBean> rightPoints = new ArrayList<>();
            leftPoints = DouglasPeucker(leftBuffers, epsilon);
            rightPoints = DouglasPeucker(rightBuffers, epsilon);
            // Drops the right half's first point, which is the split point already ending the left
            // half, so it appears only once.
            rightPoints.remove(0);
            leftPoints.addAll(rightPoints);
            rdpPoints = leftPoints;
        } else {
            rdpPoints.add(sourcePoints.get(firstIndex));
            rdpPoints.add(sourcePoints.get(lastIndex));
        }
        return rdpPoints;
    }

    /**
     * 计算点C到线段AB的距离
     *
     * @param C 点C
     * @param A 线段A
     * @param B 线段B
     * @return 距离
     */
    public static double H(LocationBean C, LocationBean A, LocationBean B) {
        // For A(0,0), B(0,20) and C(10,10), AB is 20 and CA and CB are about 14.14, so the area is
        // 100 and the distance is 2*100/20 = 10.
        double distanceAB = distance(A, B);
        double distanceCA = distance(C, A);
        double distanceCB = distance(C, B);
        double s = helen(distanceCA, distanceCB, distanceAB);
        return 2 * s / distanceAB;
    }

    public static double distance(LocationBean A, LocationBean B) {//可以根据自己实际应用来确定参数
        double lata = A.getLatitude().doubleValue() * 100000;
        double latb = B.getLatitude().doubleValue() * 100000;
        double longa = A.getLongitude().doubleValue() * 100000;
        double longb = B.getLongitude().doubleValue() * 100000;
        // Treats the scaled latitude and longitude as plane coordinates; no earth curvature or
        // latitude correction is applied.
        return Math.sqrt((lata - latb) * (lata - latb) + (longa - longb) * (longa - longb));
    }

    public static double helen(double a, double b, double c) {
        // p is half the perimeter; the square root gives the area of the triangle with sides a, b
        // and c.
        double p = (a + b + c) / 2;
        return Math.sqrt(p * (p - a) * (p - b) * (p - c));
    }

}
