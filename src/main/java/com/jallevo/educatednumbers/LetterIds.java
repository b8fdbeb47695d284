/*
 * Maps letter names to Android string resource ids as public int constants, so each entry under
 * R.string gets a second name here. The table has three layers: a base id for each uppercase
 * letter, a base id for each lowercase letter, and then numbered variants of the letters with
 * suffixes starting at 0. Nothing here computes or looks anything up. Each field just copies one
 * R.string value, so the class holds no mutable state and needs no call order. Turning an id into
 * text still takes a resource lookup elsewhere.
 */
package com.jallevo.educatednumbers;

/** String resource ids. */
public final class LetterIds {

    /**
     * Base uppercase block, upperA through upperZ, 26 fields in alphabet order. Each field name is
     * the snake_case resource name turned to camelCase: upper_a becomes upperA. Each initializer
     * names an R.string field directly. Renaming or deleting a resource therefore stops this class
     * from compiling instead of failing at run time, so this block checks that all 26 resources
     * still exist.
     */
    public static final int upperA = R.string.upper_a;
    public static final int upperB = R.string.upper_b;
    public static final int upperC = R.string.upper_c;
    public static final int upperD = R.string.upper_d;
    public static final int upperE = R.string.upper_e;
    public static final int upperF = R.string.upper_f;
    public static final int upperG = R.string.upper_g;
    public static final int upperH = R.string.upper_h;
    public static final int upperI = R.string.upper_i;
    public static final int upperJ = R.string.upper_j;
    public static final int upperK = R.string.upper_k;
    public static final int upperL = R.string.upper_l;
    public static final int upperM = R.string.upper_m;
    /**
     * Field order carries no meaning: each value comes from its own R.string entry, not from its
     * place in the list, so fields can be moved or sorted without changing any id.
     */
    public static final int upperN = R.string.upper_n;
    public static final int upperO = R.string.upper_o;
    public static final int upperP = R.string.upper_p;
    public static final int upperQ = R.string.upper_q;
    public static final int upperR = R.string.upper_r;
    public static final int upperS = R.string.upper_s;
    public static final int upperT = R.string.upper_t;
    public static final int upperU = R.string.upper_u;
    public static final int upperV = R.string.upper_v;
    public static final int upperW = R.string.upper_w;
    public static final int upperX = R.string.upper_x;
    public static final int upperY = R.string.upper_y;
    /**
     * upperZ closes the uppercase block. There is no separate count or array, so any code that
     * walks the alphabet must list these names itself, and a field added here is not picked up by
     * such code on its own.
     */
    public static final int upperZ = R.string.upper_z;
    /**
     * The lowercase block mirrors the uppercase one letter for letter, 26 fields from lower_a to
     * lower_z. Upper and lower ids name separate resources, so the text behind lowerA and upperA
     * can differ independently; nothing here ties one to the other.
     */
    public static final int lowerA = R.string.lower_a;
    public static final int lowerB = R.string.lower_b;
    public static final int lowerC = R.string.lower_c;
    public static final int lowerD = R.string.lower_d;
    public static final int lowerE = R.string.lower_e;
    public static final int lowerF = R.string.lower_f;
    public static final int lowerG = R.string.lower_g;
    public static final int lowerH = R.string.lower_h;
    public static final int lowerI = R.string.lower_i;
    public static final int lowerJ = R.string.lower_j;
    public static final int lowerK = R.string.lower_k;
    public static final int lowerL = R.string.lower_l;
    public static final int lowerM = R.string.lower_m;
    /**
     * A lowercase field and its uppercase partner hold different ids because they name different
     * resources; comparing lowerN with upperN as ints says nothing about the letter.
     */
    public static final int lowerN = R.string.lower_n;
    public static final int lowerO = R.string.lower_o;
    public static final int lowerP = R.string.lower_p;
    public static final int lowerQ = R.string.lower_q;
    public static final int lowerR = R.string.lower_r;
    public static final int lowerS = R.string.lower_s;
    public static final int lowerT = R.string.lower_t;
    public static final int lowerU = R.string.lower_u;
    public static final int lowerV = R.string.lower_v;
    public static final int lowerW = R.string.lower_w;
    public static final int lowerX = R.string.lower_x;
    public static final int lowerY = R.string.lower_y;
    public static final int lowerZ = R.string.lower_z;
    public static final int upperA0 = R.string.upper_a_0;
    public static final int upperA1 = R.string.upper_a_1;
    public static final int upperA2 = R.string.upper_a_2;
    public static final int upperA3 = R.string.upper_a_3;
    public static final int upperA4 = R.string.upper_a_4;
    public static final int upperA5 = R.string.upper_a_5;
    /**
     * Each letter's variants sit together in ascending suffix order, and the next letter starts
     * only after the last suffix of the one before. Keeping that grouping makes gaps easy to spot,
     * since a letter with fewer entries stands out against its neighbours.
     */
    public static final int upperB0 = R.string.upper_b_0;
    public static final int upperB1 = R.string.upper_b_1;
    public static final int upperB2 = R.string.upper_b_2;
    public static final int upperB3 = R.string.upper_b_3;
    public static final int upperB4 = R.string.upper_b_4;
    public static final int upperB5 = R.string.upper_b_5;
    public static final int upperC0 = R.string.upper_c_0;
    public static final int upperC1 = R.string.upper_c_1;
    public static final int upperC2 = R.string.upper_c_2;
    public static final int upperC3 = R.string.upper_c_3;
    public static final int upperC4 = R.string.upper_c_4;
    public static final int upperC5 = R.string.upper_c_5;
    public static final int upperD0 = R.string.upper_d_0;
    public static final int upperD1 = R.string.upper_d_1;
    public static final int upperD2 = R.string.upper_d_2;
    public static final int upperD3 = R.string.upper_d_3;
    public static final int upperD4 = R.string.upper_d_4;
    public static final int upperD5 = R.string.upper_d_5;
    /**
     * Worked lookup: the last variant of uppercase E is upperE5, matching R.string.upper_e_5. With
     * suffixes 0 to 5, E has six fields, from here through upperE5.
     */
    public static final int upperE0 = R.string.upper_e_0;
    public static final int upperE1 = R.string.upper_e_1;
    public static final int upperE2 = R.string.upper_e_2;
    public static final int upperE3 = R.string.upper_e_3;
    public static final int upperE4 = R.string.upper_e_4;
    public static final int upperE5 = R.string.upper_e_5;
    public static final int upperF0 = R.string.upper_f_0;
    public static final int upperF1 = R.string.upper_f_1;
    public static final int upperF2 = R.string.upper_f_2;
    public static final int upperF3 = R.string.upper_f_3;
    public static final int upperF4 = R.string.upper_f_4;
    public static final int upperF5 = R.string.upper_f_5;
    public static final int upperG0 = R.string.upper_g_0;
    public static final int upperG1 = R.string.upper_g_1;
    public static final int upperG2 = R.string.upper_g_2;
    public static final int upperG3 = R.string.upper_g_3;
    public static final int upperG4 = R.string.upper_g_4;
    public static final int upperG5 = R.string.upper_g_5;
    public static final int upperH0 = R.string.upper_h_0;
    public static final int upperH1 = R.string.upper_h_1;
    public static final int upperH2 = R.string.upper_h_2;
    public static final int upperH3 = R.string.upper_h_3;
    public static final int upperH4 = R.string.upper_h_4;
    public static final int upperH5 = R.string.upper_h_5;
    /**
     * upperI is the last uppercase letter with a suffix 5 entry; after upperI5 no uppercase field
     * carries that suffix.
     */
    public static final int upperI0 = R.string.upper_i_0;
    public static final int upperI1 = R.string.upper_i_1;
    public static final int upperI2 = R.string.upper_i_2;
    public static final int upperI3 = R.string.upper_i_3;
    public static final int upperI4 = R.string.upper_i_4;
    public static final int upperI5 = R.string.upper_i_5;
    /**
     * From uppercase J onward each letter has only five variants, suffixes 0 to 4, and no upper
     * field from J to Z carries suffix 5. Code that picks a variant by number must cap the suffix
     * at 4 for J to Z but at 5 for A to I. For example, a caller asking for variant 5 of uppercase
     * K has no field to use. That is 17 letters x 5 = 85 fields, for 139 uppercase variants in
     * all.
     */
    public static final int upperJ0 = R.string.upper_j_0;
    public static final int upperJ1 = R.string.upper_j_1;
    public static final int upperJ2 = R.string.upper_j_2;
    public static final int upperJ3 = R.string.upper_j_3;
    public static final int upperJ4 = R.string.upper_j_4;
    /**
     * Same five-entry layout as upperJ; it continues unchanged through upperZ, one group of
     * suffixes 0 to 4 per letter.
     */
    public static final int upperK0 = R.string.upper_k_0;
    public static final int upperK1 = R.string.upper_k_1;
    public static final int upperK2 = R.string.upper_k_2;
    public static final int upperK3 = R.string.upper_k_3;
    public static final int upperK4 = R.string.upper_k_4;
    public static final int upperL0 = R.string.upper_l_0;
    public static final int upperL1 = R.string.upper_l_1;
    public static final int upperL2 = R.string.upper_l_2;
    public static final int upperL3 = R.string.upper_l_3;
    public static final int upperL4 = R.string.upper_l_4;
    public static final int upperM0 = R.string.upper_m_0;
    public static final int upperM1 = R.string.upper_m_1;
    public static final int upperM2 = R.string.upper_m_2;
    public static final int upperM3 = R.string.upper_m_3;
    public static final int upperM4 = R.string.upper_m_4;
    /**
     * Worked lookup under the five-variant rule: the first variant of uppercase N is upperN0 and
     * the last is upperN4, so any suffix from 0 to 4 names a field here.
     */
    public static final int upperN0 = R.string.upper_n_0;
    public static final int upperN1 = R.string.upper_n_1;
    public static final int upperN2 = R.string.upper_n_2;
    public static final int upperN3 = R.string.upper_n_3;
    public static final int upperN4 = R.string.upper_n_4;
    public static final int upperO0 = R.string.upper_o_0;
    public static final int upperO1 = R.string.upper_o_1;
    public static final int upperO2 = R.string.upper_o_2;
    public static final int upperO3 = R.string.upper_o_3;
    public static final int upperO4 = R.string.upper_o_4;
    public static final int upperP0 = R.string.upper_p_0;
    public static final int upperP1 = R.string.upper_p_1;
    public static final int upperP2 = R.string.upper_p_2;
    public static final int upperP3 = R.string.upper_p_3;
    public static final int upperP4 = R.string.upper_p_4;
    public static final int upperQ0 = R.string.upper_q_0;
    public static final int upperQ1 = R.string.upper_q_1;
    public static final int upperQ2 = R.string.upper_q_2;
    public static final int upperQ3 = R.string.upper_q_3;
    public static final int upperQ4 = R.string.upper_q_4;
    /**
     * Each line needs its resource to exist at build time. Deleting upper_r_4 would stop upperR4
     * from compiling, and a sixth R variant needs both a new string resource and a matching
     * upperR5 field.
     */
    public static final int upperR0 = R.string.upper_r_0;
    public static final int upperR1 = R.string.upper_r_1;
    public static final int upperR2 = R.string.upper_r_2;
    public static final int upperR3 = R.string.upper_r_3;
    public static final int upperR4 = R.string.upper_r_4;
    public static final int upperS0 = R.string.upper_s_0;
    public static final int upperS1 = R.string.upper_s_1;
    public static final int upperS2 = R.string.upper_s_2;
    public static final int upperS3 = R.string.upper_s_3;
    public static final int upperS4 = R.string.upper_s_4;
    public static final int upperT0 = R.string.upper_t_0;
    public static final int upperT1 = R.string.upper_t_1;
    public static final int upperT2 = R.string.upper_t_2;
    public static final int upperT3 = R.string.upper_t_3;
    public static final int upperT4 = R.string.upper_t_4;
    public static final int upperU0 = R.string.upper_u_0;
    public static final int upperU1 = R.string.upper_u_1;
    public static final int upperU2 = R.string.upper_u_2;
    public static final int upperU3 = R.string.upper_u_3;
    public static final int upperU4 = R.string.upper_u_4;
    public static final int upperV0 = R.string.upper_v_0;
    public static final int upperV1 = R.string.upper_v_1;
    public static final int upperV2 = R.string.upper_v_2;
    public static final int upperV3 = R.string.upper_v_3;
    public static final int upperV4 = R.string.upper_v_4;
    public static final int upperW0 = R.string.upper_w_0;
    public static final int upperW1 = R.string.upper_w_1;
    public static final int upperW2 = R.string.upper_w_2;
    public static final int upperW3 = R.string.upper_w_3;
    public static final int upperW4 = R.string.upper_w_4;
    public static final int upperX0 = R.string.upper_x_0;
    public static final int upperX1 = R.string.upper_x_1;
    public static final int upperX2 = R.string.upper_x_2;
    public static final int upperX3 = R.string.upper_x_3;
    public static final int upperX4 = R.string.upper_x_4;
    public static final int upperY0 = R.string.upper_y_0;
    public static final int upperY1 = R.string.upper_y_1;
    public static final int upperY2 = R.string.upper_y_2;
    public static final int upperY3 = R.string.upper_y_3;
    public static final int upperY4 = R.string.upper_y_4;
    /**
     * upperZ4 is the last uppercase variant. The lowercase variants follow with no marker between
     * the two halves, so the case is visible only from the upper or lower prefix.
     */
    public static final int upperZ0 = R.string.upper_z_0;
    public static final int upperZ1 = R.string.upper_z_1;
    public static final int upperZ2 = R.string.upper_z_2;
    public static final int upperZ3 = R.string.upper_z_3;
    public static final int upperZ4 = R.string.upper_z_4;
    /**
     * Lowercase variants use six suffixes, 0 to 5, for every letter from a to z, unlike the
     * uppercase ones. That gives 26 x 6 = 156 fields, so the same suffix can be valid in lowercase
     * and absent in uppercase: lowerJ5 exists, upperJ5 does not.
     */
    public static final int lowerA0 = R.string.lower_a_0;
    public static final int lowerA1 = R.string.lower_a_1;
    public static final int lowerA2 = R.string.lower_a_2;
    public static final int lowerA3 = R.string.lower_a_3;
    public static final int lowerA4 = R.string.lower_a_4;
    public static final int lowerA5 = R.string.lower_a_5;
    public static final int lowerB0 = R.string.lower_b_0;
    public static final int lowerB1 = R.string.lower_b_1;
    public static final int lowerB2 = R.string.lower_b_2;
    public static final int lowerB3 = R.string.lower_b_3;
    public static final int lowerB4 = R.string.lower_b_4;
    public static final int lowerB5 = R.string.lower_b_5;
    public static final int lowerC0 = R.string.lower_c_0;
    public static final int lowerC1 = R.string.lower_c_1;
    public static final int lowerC2 = R.string.lower_c_2;
    public static final int lowerC3 = R.string.lower_c_3;
    public static final int lowerC4 = R.string.lower_c_4;
    public static final int lowerC5 = R.string.lower_c_5;
    public static final int lowerD0 = R.string.lower_d_0;
    public static final int lowerD1 = R.string.lower_d_1;
    public static final int lowerD2 = R.string.lower_d_2;
    public static final int lowerD3 = R.string.lower_d_3;
    public static final int lowerD4 = R.string.lower_d_4;
    public static final int lowerD5 = R.string.lower_d_5;
    /**
     * Lowercase E matches uppercase E in variant count, six each, because both fall before J. A
     * caller can use the same suffix range, 0 to 5, for either case of A through I.
     */
    public static final int lowerE0 = R.string.lower_e_0;
    public static final int lowerE1 = R.string.lower_e_1;
    public static final int lowerE2 = R.string.lower_e_2;
    public static final int lowerE3 = R.string.lower_e_3;
    public static final int lowerE4 = R.string.lower_e_4;
    public static final int lowerE5 = R.string.lower_e_5;
    public static final int lowerF0 = R.string.lower_f_0;
    public static final int lowerF1 = R.string.lower_f_1;
    public static final int lowerF2 = R.string.lower_f_2;
    public static final int lowerF3 = R.string.lower_f_3;
    public static final int lowerF4 = R.string.lower_f_4;
    public static final int lowerF5 = R.string.lower_f_5;
    public static final int lowerG0 = R.string.lower_g_0;
    public static final int lowerG1 = R.string.lower_g_1;
    public static final int lowerG2 = R.string.lower_g_2;
    public static final int lowerG3 = R.string.lower_g_3;
    public static final int lowerG4 = R.string.lower_g_4;
    public static final int lowerG5 = R.string.lower_g_5;
    public static final int lowerH0 = R.string.lower_h_0;
    public static final int lowerH1 = R.string.lower_h_1;
    public static final int lowerH2 = R.string.lower_h_2;
    public static final int lowerH3 = R.string.lower_h_3;
    public static final int lowerH4 = R.string.lower_h_4;
    public static final int lowerH5 = R.string.lower_h_5;
    public static final int lowerI0 = R.string.lower_i_0;
    public static final int lowerI1 = R.string.lower_i_1;
    public static final int lowerI2 = R.string.lower_i_2;
    public static final int lowerI3 = R.string.lower_i_3;
    public static final int lowerI4 = R.string.lower_i_4;
    public static final int lowerI5 = R.string.lower_i_5;
    /**
     * Here the lowercase and uppercase layouts part. lowerJ runs to suffix 5 while upperJ stopped
     * at 4, so a table keyed on the letter alone cannot assume both cases have the same number of
     * variants.
     */
    public static final int lowerJ0 = R.string.lower_j_0;
    public static final int lowerJ1 = R.string.lower_j_1;
    public static final int lowerJ2 = R.string.lower_j_2;
    public static final int lowerJ3 = R.string.lower_j_3;
    public static final int lowerJ4 = R.string.lower_j_4;
    public static final int lowerJ5 = R.string.lower_j_5;
    public static final int lowerK0 = R.string.lower_k_0;
    public static final int lowerK1 = R.string.lower_k_1;
    public static final int lowerK2 = R.string.lower_k_2;
    public static final int lowerK3 = R.string.lower_k_3;
    public static final int lowerK4 = R.string.lower_k_4;
    public static final int lowerK5 = R.string.lower_k_5;
    public static final int lowerL0 = R.string.lower_l_0;
    public static final int lowerL1 = R.string.lower_l_1;
    public static final int lowerL2 = R.string.lower_l_2;
    public static final int lowerL3 = R.string.lower_l_3;
    public static final int lowerL4 = R.string.lower_l_4;
    public static final int lowerL5 = R.string.lower_l_5;
    public static final int lowerM0 = R.string.lower_m_0;
    public static final int lowerM1 = R.string.lower_m_1;
    public static final int lowerM2 = R.string.lower_m_2;
    public static final int lowerM3 = R.string.lower_m_3;
    public static final int lowerM4 = R.string.lower_m_4;
    public static final int lowerM5 = R.string.lower_m_5;
    /**
     * Worked contrast: for N, lowercase runs from lowerN0 to lowerN5 while uppercase stops at
     * upperN4, so suffix 5 is valid only for the lowercase letter.
     */
    public static final int lowerN0 = R.string.lower_n_0;
    public static final int lowerN1 = R.string.lower_n_1;
    public static final int lowerN2 = R.string.lower_n_2;
    public static final int lowerN3 = R.string.lower_n_3;
    public static final int lowerN4 = R.string.lower_n_4;
    public static final int lowerN5 = R.string.lower_n_5;
    public static final int lowerO0 = R.string.lower_o_0;
    public static final int lowerO1 = R.string.lower_o_1;
    public static final int lowerO2 = R.string.lower_o_2;
    public static final int lowerO3 = R.string.lower_o_3;
    public static final int lowerO4 = R.string.lower_o_4;
    public static final int lowerO5 = R.string.lower_o_5;
    public static final int lowerP0 = R.string.lower_p_0;
    public static final int lowerP1 = R.string.lower_p_1;
    public static final int lowerP2 = R.string.lower_p_2;
    public static final int lowerP3 = R.string.lower_p_3;
    public static final int lowerP4 = R.string.lower_p_4;
    public static final int lowerP5 = R.string.lower_p_5;
    public static final int lowerQ0 = R.string.lower_q_0;
    public static final int lowerQ1 = R.string.lower_q_1;
    public static final int lowerQ2 = R.string.lower_q_2;
    public static final int lowerQ3 = R.string.lower_q_3;
    public static final int lowerQ4 = R.string.lower_q_4;
    public static final int lowerQ5 = R.string.lower_q_5;
    /**
     * Within each group the fields are independent constants. lowerR3 does not derive from lowerR
     * or lowerR2, so changing one resource leaves its neighbours untouched.
     */
    public static final int lowerR0 = R.string.lower_r_0;
    public static final int lowerR1 = R.string.lower_r_1;
    public static final int lowerR2 = R.string.lower_r_2;
    public static final int lowerR3 = R.string.lower_r_3;
    public static final int lowerR4 = R.string.lower_r_4;
    public static final int lowerR5 = R.string.lower_r_5;
    public static final int lowerS0 = R.string.lower_s_0;
    public static final int lowerS1 = R.string.lower_s_1;
    public static final int lowerS2 = R.string.lower_s_2;
    public static final int lowerS3 = R.string.lower_s_3;
    public static final int lowerS4 = R.string.lower_s_4;
    public static final int lowerS5 = R.string.lower_s_5;
    public static final int lowerT0 = R.string.lower_t_0;
    public static final int lowerT1 = R.string.lower_t_1;
    public static final int lowerT2 = R.string.lower_t_2;
    public static final int lowerT3 = R.string.lower_t_3;
    public static final int lowerT4 = R.string.lower_t_4;
    public static final int lowerT5 = R.string.lower_t_5;
    public static final int lowerU0 = R.string.lower_u_0;
    public static final int lowerU1 = R.string.lower_u_1;
    public static final int lowerU2 = R.string.lower_u_2;
    public static final int lowerU3 = R.string.lower_u_3;
    public static final int lowerU4 = R.string.lower_u_4;
    public static final int lowerU5 = R.string.lower_u_5;
    public static final int lowerV0 = R.string.lower_v_0;
    public static final int lowerV1 = R.string.lower_v_1;
    /**
     * These fields are static and final, so no code can reassign them, and every reader sees the
     * same ids.
     */
    public static final int lowerV2 = R.string.lower_v_2;
    public static final int lowerV3 = R.string.lower_v_3;
    public static final int lowerV4 = R.string.lower_v_4;
    public static final int lowerV5 = R.string.lower_v_5;
    public static final int lowerW0 = R.string.lower_w_0;
    public static final int lowerW1 = R.string.lower_w_1;
    public static final int lowerW2 = R.string.lower_w_2;
    public static final int lowerW3 = R.string.lower_w_3;
    public static final int lowerW4 = R.string.lower_w_4;
    public static final int lowerW5 = R.string.lower_w_5;
    public static final int lowerX0 = R.string.lower_x_0;
    public static final int lowerX1 = R.string.lower_x_1;
    public static final int lowerX2 = R.string.lower_x_2;
    public static final int lowerX3 = R.string.lower_x_3;
    public static final int lowerX4 = R.string.lower_x_4;
    public static final int lowerX5 = R.string.lower_x_5;
    public static final int lowerY0 = R.string.lower_y_0;
    public static final int lowerY1 = R.string.lower_y_1;
    public static final int lowerY2 = R.string.lower_y_2;
    public static final int lowerY3 = R.string.lower_y_3;
    public static final int lowerY4 = R.string.lower_y_4;
    public static final int lowerY5 = R.string.lower_y_5;
    /**
     * lowerZ closes the table. Counting every block: 26 + 26 base ids plus 139 uppercase and 156
     * lowercase variants gives 347 public constants. Each is a plain int copy of an R.string entry
     * with no further logic.
     */
    public static final int lowerZ0 = R.string.lower_z_0;
    public static final int lowerZ1 = R.string.lower_z_1;
    public static final int lowerZ2 = R.string.lower_z_2;
    public static final int lowerZ3 = R.string.lower_z_3;
    public static final int lowerZ4 = R.string.lower_z_4;
    /**
     * lowerZ5 carries the highest suffix in the file. A variant numbered 6 or more needs both a
     * new resource and a new field, because nothing here builds ids from a pattern.
     */
    public static final int lowerZ5 = R.string.lower_z_5;
}
