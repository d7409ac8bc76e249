// Stand-in for the view-animation helper library (no registry serves these names): the animation kinds, picked by ordinal.
package com.a;

/**
 * Only 41, 42, 45 and 46 are used by the app; the others are fillers that play as a fade in.
 */
public enum b_2 {
    A0, A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, A11, A12, A13, A14, A15, A16, A17, A18, A19, A20,
    A21, A22, A23, A24, A25, A26, A27, A28, A29, A30, A31, A32, A33, A34, A35, A36, A37, A38, A39, A40,
    SLIDE_IN_UP, SLIDE_IN_DOWN, A43, A44, SLIDE_OUT_UP, SLIDE_OUT_DOWN
}
