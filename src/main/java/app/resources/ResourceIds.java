/*
 * Holds two kinds of public static data: int fields that give positions, and int arrays of
 * attribute ids that those positions index. A field named attrIdsN_k holds the value k and is
 * meant to be read together with the array attrIdsN, so attrIdsN[attrIdsN_k] picks one id. Nothing
 * here reads or writes any member; the class only supplies values to outside code. Every field and
 * array is filled once, when the class is first initialized, and stays shared by all readers.
 * Because every member is static and the constructor is private, no instance is ever created.
 */
package app.resources;

/*
    Styleable attribute ids.

    Each attrIds<N> array holds attribute ids; the ints are positions in those arrays,
    attrIds<N>_<k> being the position k of attrIds<N>.
*/

public final class ResourceIds {

    // Positions in the attribute id arrays.

    public static int attrIds11_0;
    /**
     * Fields ending in _0 have no initializer and start at the int default of zero, which is the
     * same as writing = 0. attrIds11 has nine entries, so its positions 0 through 8 cover the
     * whole array. For example, attrIds11[attrIds11_8] is the last entry, 2130969802.
     * attrIds11[attrIds11_3] is 2130969059.
     */
    public static int attrIds11_1 = 1;
    /**
     * None of these fields is final, so none is a compile-time constant. A switch cannot use them
     * as case labels, and each read fetches the current static value at run time instead of a
     * value copied into the caller when it is compiled.
     */
    public static int attrIds11_2 = 2;
    public static int attrIds11_3 = 3;
    public static int attrIds11_4 = 4;
    public static int attrIds11_5 = 5;
    public static int attrIds11_6 = 6;
    public static int attrIds11_7 = 7;
    public static int attrIds11_8 = 8;
    /**
     * attrIds13 holds exactly three ids, and positions 0 to 2 name all of them. Tracing
     * attrIds13_2 = 2 gives attrIds13[2], which is 2130969380. An index of 3 would fall past the
     * end and throw ArrayIndexOutOfBoundsException.
     */
    public static int attrIds13_0;
    public static int attrIds13_1 = 1;
    public static int attrIds13_2 = 2;
    /**
     * attrIds20 has 27 entries, and this run names positions 0 through 26 without a break. For
     * example, attrIds20_18 = 18 selects 2130969223, the first entry after the run of values that
     * starts with 21309686. attrIds20_26 selects the last entry, 2130970032.
     */
    public static int attrIds20_0;
    public static int attrIds20_1 = 1;
    public static int attrIds20_2 = 2;
    public static int attrIds20_3 = 3;
    public static int attrIds20_4 = 4;
    public static int attrIds20_5 = 5;
    public static int attrIds20_6 = 6;
    public static int attrIds20_7 = 7;
    public static int attrIds20_8 = 8;
    public static int attrIds20_9 = 9;
    public static int attrIds20_10 = 10;
    public static int attrIds20_11 = 11;
    public static int attrIds20_12 = 12;
    public static int attrIds20_13 = 13;
    public static int attrIds20_14 = 14;
    public static int attrIds20_15 = 15;
    public static int attrIds20_16 = 16;
    public static int attrIds20_17 = 17;
    public static int attrIds20_18 = 18;
    public static int attrIds20_19 = 19;
    public static int attrIds20_20 = 20;
    public static int attrIds20_21 = 21;
    public static int attrIds20_22 = 22;
    public static int attrIds20_23 = 23;
    public static int attrIds20_24 = 24;
    public static int attrIds20_25 = 25;
    public static int attrIds20_26 = 26;
    /**
     * attrIds22 has 17 entries, covered by positions 0 to 16. attrIds22_2 selects 2130969059. That
     * same id sits at position 3 in attrIds11, at position 0 in attrIds47 and at position 1 in
     * attrIds48. A position is therefore only meaningful with its own array, and using attrIds22_2
     * on attrIds11 would pick 16844096.
     */
    public static int attrIds22_0;
    public static int attrIds22_1 = 1;
    public static int attrIds22_2 = 2;
    public static int attrIds22_3 = 3;
    public static int attrIds22_4 = 4;
    public static int attrIds22_5 = 5;
    public static int attrIds22_6 = 6;
    public static int attrIds22_7 = 7;
    public static int attrIds22_8 = 8;
    public static int attrIds22_9 = 9;
    public static int attrIds22_10 = 10;
    public static int attrIds22_11 = 11;
    public static int attrIds22_12 = 12;
    public static int attrIds22_13 = 13;
    public static int attrIds22_14 = 14;
    public static int attrIds22_15 = 15;
    public static int attrIds22_16 = 16;
    /**
     * attrIds23 has five entries, and only positions 0 to 2 are named here. attrIds23_0 picks
     * 16843072 and attrIds23_2 picks 2130969266. Entries 3 and 4 can still be read by a literal
     * index, since nothing limits access to named positions.
     */
    public static int attrIds23_0;
    public static int attrIds23_1 = 1;
    public static int attrIds23_2 = 2;
    /**
     * attrIds24 holds 24 entries, so valid indices run from 0 to 23. This group names 0 through 21
     * and then 23. attrIds24_23 selects the final entry, 2130969738. A value of 24 would overrun
     * the array. attrIds24_17 to attrIds24_19 select 2130969596, 2130969598 and 2130969599.
     */
    public static int attrIds24_0;
    public static int attrIds24_1 = 1;
    public static int attrIds24_2 = 2;
    public static int attrIds24_3 = 3;
    public static int attrIds24_4 = 4;
    public static int attrIds24_5 = 5;
    public static int attrIds24_6 = 6;
    public static int attrIds24_7 = 7;
    public static int attrIds24_8 = 8;
    public static int attrIds24_9 = 9;
    public static int attrIds24_10 = 10;
    public static int attrIds24_11 = 11;
    public static int attrIds24_12 = 12;
    public static int attrIds24_13 = 13;
    public static int attrIds24_14 = 14;
    public static int attrIds24_15 = 15;
    public static int attrIds24_16 = 16;
    public static int attrIds24_17 = 17;
    public static int attrIds24_18 = 18;
    public static int attrIds24_19 = 19;
    public static int attrIds24_20 = 20;
    public static int attrIds24_21 = 21;
    public static int attrIds24_23 = 23;
    /**
     * attrIds27 has thirteen entries, yet position 3 is the only one named, and this group has no
     * _0 field. Tracing attrIds27[attrIds27_3] gives 2130968774, the second value after the two
     * small ids 16843071 and 16843072 at the front.
     */
    public static int attrIds27_3 = 3;
    /**
     * attrIds28_0 pairs with the eleven-entry attrIds28, whose first id is 2130968781. Reading
     * attrIds28[attrIds28_0] depends on the field keeping its default zero, since it is not final
     * and has no initializer of its own.
     */
    public static int attrIds28_0;
    /**
     * attrIds30 is 42 entries long, so its last valid index is 41. The names here cover 0 and 1,
     * then 3 to 37, then 39 to 41. attrIds30_1 selects 16842901 and attrIds30_41 selects
     * 2130969925. attrIds30_3 selects 16842923.
     */
    public static int attrIds30_0;
    public static int attrIds30_1 = 1;
    public static int attrIds30_3 = 3;
    public static int attrIds30_4 = 4;
    public static int attrIds30_5 = 5;
    public static int attrIds30_6 = 6;
    public static int attrIds30_7 = 7;
    public static int attrIds30_8 = 8;
    public static int attrIds30_9 = 9;
    public static int attrIds30_10 = 10;
    public static int attrIds30_11 = 11;
    public static int attrIds30_12 = 12;
    public static int attrIds30_13 = 13;
    public static int attrIds30_14 = 14;
    public static int attrIds30_15 = 15;
    public static int attrIds30_16 = 16;
    public static int attrIds30_17 = 17;
    public static int attrIds30_18 = 18;
    public static int attrIds30_19 = 19;
    public static int attrIds30_20 = 20;
    public static int attrIds30_21 = 21;
    public static int attrIds30_22 = 22;
    public static int attrIds30_23 = 23;
    public static int attrIds30_24 = 24;
    public static int attrIds30_25 = 25;
    public static int attrIds30_26 = 26;
    public static int attrIds30_27 = 27;
    public static int attrIds30_28 = 28;
    public static int attrIds30_29 = 29;
    public static int attrIds30_30 = 30;
    public static int attrIds30_31 = 31;
    public static int attrIds30_32 = 32;
    public static int attrIds30_33 = 33;
    public static int attrIds30_34 = 34;
    public static int attrIds30_35 = 35;
    public static int attrIds30_36 = 36;
    public static int attrIds30_37 = 37;
    public static int attrIds30_39 = 39;
    public static int attrIds30_40 = 40;
    public static int attrIds30_41 = 41;
    /**
     * attrIds31 has seven ids, and positions 0 to 6 name each one. attrIds31_4 picks 2130969723.
     * The same id is entry 2 of attrIds76 (attrIds76_2), which shows again that equal ids can sit
     * at different positions in different arrays.
     */
    public static int attrIds31_0;
    public static int attrIds31_1 = 1;
    public static int attrIds31_2 = 2;
    public static int attrIds31_3 = 3;
    public static int attrIds31_4 = 4;
    public static int attrIds31_5 = 5;
    public static int attrIds31_6 = 6;
    /**
     * attrIds33 has two entries and attrIds34 has three, all named. attrIds34_1 selects
     * 2130969470. That value is also the single entry of attrIds108, reached there through
     * attrIds108_0.
     */
    public static int attrIds33_0;
    public static int attrIds33_1 = 1;
    public static int attrIds34_0;
    public static int attrIds34_1 = 1;
    public static int attrIds34_2 = 2;
    /**
     * attrIds48 has seven entries. Positions 0 and 2 to 6 are named here. attrIds48_0 selects
     * 2130968859. attrIds48_6 selects the last entry, 2130969749. Index 1, which holds 2130969059,
     * has no field in this group.
     */
    public static int attrIds48_0;
    public static int attrIds48_2 = 2;
    public static int attrIds48_3 = 3;
    public static int attrIds48_4 = 4;
    public static int attrIds48_5 = 5;
    public static int attrIds48_6 = 6;
    /**
     * attrIds49 has two entries: attrIds49_0 gives 2130968710 and attrIds49_1 gives 2130968711.
     * The first of these is also the only entry of attrIds51, at attrIds51_0.
     */
    public static int attrIds49_0;
    public static int attrIds49_1 = 1;
    /**
     * attrIds50 holds 17 ids. Positions 0 to 12 are named, then 15 and 16. attrIds50_16 selects
     * the last entry, 2130970022. attrIds50_0 selects 16842766, which also opens attrIds76,
     * attrIds90 and attrIds119.
     */
    public static int attrIds50_0;
    public static int attrIds50_1 = 1;
    public static int attrIds50_2 = 2;
    public static int attrIds50_3 = 3;
    public static int attrIds50_4 = 4;
    public static int attrIds50_5 = 5;
    public static int attrIds50_6 = 6;
    public static int attrIds50_7 = 7;
    public static int attrIds50_8 = 8;
    public static int attrIds50_9 = 9;
    public static int attrIds50_10 = 10;
    public static int attrIds50_11 = 11;
    public static int attrIds50_12 = 12;
    public static int attrIds50_15 = 15;
    public static int attrIds50_16 = 16;
    /**
     * attrIds51 has length one, so zero is its only valid index. attrIds52 has two entries,
     * reached with attrIds52_0 and attrIds52_1.
     */
    public static int attrIds51_0;
    public static int attrIds52_0;
    public static int attrIds52_1 = 1;
    /**
     * attrIds55 has three ids, all named. attrIds55_2 traces to 2130969182, the single entry in
     * the range that begins 2130969 at the end of that array.
     */
    public static int attrIds55_0;
    public static int attrIds55_1 = 1;
    public static int attrIds55_2 = 2;
    /**
     * attrIds61 has eight entries. Only positions 3 to 5 are named, and they select 2130969596,
     * 2130969598 and 2130969599. Those three ids are the same ones that attrIds24_17 to
     * attrIds24_19 select, at different positions in a different array.
     */
    public static int attrIds61_3 = 3;
    public static int attrIds61_4 = 4;
    public static int attrIds61_5 = 5;
    /**
     * attrIds74 has seven entries, and positions 0 to 6 name all of them. attrIds74_0 selects
     * 16843296, which also appears at position 5 of attrIds115 (attrIds115[5]). attrIds74_6
     * selects 2130969755.
     */
    public static int attrIds74_0;
    public static int attrIds74_1 = 1;
    public static int attrIds74_2 = 2;
    public static int attrIds74_3 = 3;
    public static int attrIds74_4 = 4;
    public static int attrIds74_5 = 5;
    public static int attrIds74_6 = 6;
    /**
     * attrIds75 holds 22 ids. Positions 0 to 16 are named, then 19 to 21. attrIds75_21 reaches the
     * last entry, 2130969974. attrIds75_1 to attrIds75_4 select 16843191 through 16843194.
     */
    public static int attrIds75_0;
    public static int attrIds75_1 = 1;
    public static int attrIds75_2 = 2;
    public static int attrIds75_3 = 3;
    public static int attrIds75_4 = 4;
    public static int attrIds75_5 = 5;
    public static int attrIds75_6 = 6;
    public static int attrIds75_7 = 7;
    public static int attrIds75_8 = 8;
    public static int attrIds75_9 = 9;
    public static int attrIds75_10 = 10;
    public static int attrIds75_11 = 11;
    public static int attrIds75_12 = 12;
    public static int attrIds75_13 = 13;
    public static int attrIds75_14 = 14;
    public static int attrIds75_15 = 15;
    public static int attrIds75_16 = 16;
    public static int attrIds75_19 = 19;
    public static int attrIds75_20 = 20;
    public static int attrIds75_21 = 21;
    /**
     * attrIds76 has four entries, all named. attrIds76_3 selects 2130969758, which is also the
     * last entry of attrIds31, at attrIds31_6.
     */
    public static int attrIds76_0;
    public static int attrIds76_1 = 1;
    public static int attrIds76_2 = 2;
    public static int attrIds76_3 = 3;
    /**
     * attrIds77 has eleven entries, and this group starts at position 1 with no _0 field. It names
     * 1 to 5 and 7 to 10. attrIds77_10 selects 2130970061, the final element.
     */
    public static int attrIds77_1 = 1;
    public static int attrIds77_2 = 2;
    public static int attrIds77_3 = 3;
    public static int attrIds77_4 = 4;
    public static int attrIds77_5 = 5;
    public static int attrIds77_7 = 7;
    public static int attrIds77_8 = 8;
    public static int attrIds77_9 = 9;
    public static int attrIds77_10 = 10;
    /**
     * attrIds78 has ten ids, all named. attrIds78_0 through attrIds78_3 select 16843191 to
     * 16843194. These four values match what attrIds75_1 to attrIds75_4 select, but each value is
     * shifted by one position between the two arrays.
     */
    public static int attrIds78_0;
    public static int attrIds78_1 = 1;
    public static int attrIds78_2 = 2;
    public static int attrIds78_3 = 3;
    public static int attrIds78_4 = 4;
    public static int attrIds78_5 = 5;
    public static int attrIds78_6 = 6;
    public static int attrIds78_7 = 7;
    public static int attrIds78_8 = 8;
    public static int attrIds78_9 = 9;
    /**
     * attrIds79 holds thirteen ids. Positions 0 to 7 are named, then 11 and 12. attrIds79_12
     * selects 2130969808, and attrIds79_0 selects 16843237. 16843237 is also attrIds75[5] and
     * attrIds30[6].
     */
    public static int attrIds79_0;
    public static int attrIds79_1 = 1;
    public static int attrIds79_2 = 2;
    public static int attrIds79_3 = 3;
    public static int attrIds79_4 = 4;
    public static int attrIds79_5 = 5;
    public static int attrIds79_6 = 6;
    public static int attrIds79_7 = 7;
    public static int attrIds79_11 = 11;
    public static int attrIds79_12 = 12;
    /**
     * attrIds80 has eleven entries, named at 0 to 4 and 6 to 10. attrIds80_10 selects 2130970025.
     * That id is also attrIds83[1] and the single entry of attrIds128.
     */
    public static int attrIds80_0;
    public static int attrIds80_1 = 1;
    public static int attrIds80_2 = 2;
    public static int attrIds80_3 = 3;
    public static int attrIds80_4 = 4;
    public static int attrIds80_6 = 6;
    public static int attrIds80_7 = 7;
    public static int attrIds80_8 = 8;
    public static int attrIds80_9 = 9;
    public static int attrIds80_10 = 10;
    /**
     * attrIds83 and attrIds84 each hold two ids, both named. attrIds84_0 and attrIds84_1 select
     * 2130969726 and 2130969734. That same pair appears next to each other in attrIds30, attrIds75
     * and others, at positions that differ from array to array.
     */
    public static int attrIds83_0;
    public static int attrIds83_1 = 1;
    public static int attrIds84_0;
    public static int attrIds84_1 = 1;
    /**
     * attrIds86 and attrIds87 both hold three entries and differ only at position 0: 16843958
     * against 16842804. attrIds86_1 and attrIds87_1 both reach 16844159, and position 2 in both
     * reaches 2130969388.
     */
    public static int attrIds86_0;
    public static int attrIds86_1 = 1;
    public static int attrIds86_2 = 2;
    public static int attrIds87_0;
    public static int attrIds87_1 = 1;
    public static int attrIds87_2 = 2;
    /**
     * attrIds89 has five entries and positions 0 to 4 name each of them. attrIds89_4 gives
     * 2130969960.
     */
    public static int attrIds89_0;
    public static int attrIds89_1 = 1;
    public static int attrIds89_2 = 2;
    public static int attrIds89_3 = 3;
    public static int attrIds89_4 = 4;
    /**
     * attrIds99 also has five entries, all named. attrIds99_2 selects 16843173, which is also the
     * first entry of attrIds59.
     */
    public static int attrIds99_0;
    public static int attrIds99_1 = 1;
    public static int attrIds99_2 = 2;
    public static int attrIds99_3 = 3;
    public static int attrIds99_4 = 4;
    /**
     * attrIds100 has sixteen entries, and positions 0 through 15 name the whole array.
     * attrIds100_15 selects 2130969501, and attrIds100_2 selects 2130969059.
     */
    public static int attrIds100_0;
    public static int attrIds100_1 = 1;
    public static int attrIds100_2 = 2;
    public static int attrIds100_3 = 3;
    public static int attrIds100_4 = 4;
    public static int attrIds100_5 = 5;
    public static int attrIds100_6 = 6;
    public static int attrIds100_7 = 7;
    public static int attrIds100_8 = 8;
    public static int attrIds100_9 = 9;
    public static int attrIds100_10 = 10;
    public static int attrIds100_11 = 11;
    public static int attrIds100_12 = 12;
    public static int attrIds100_13 = 13;
    public static int attrIds100_14 = 14;
    public static int attrIds100_15 = 15;
    /**
     * attrIds108 and attrIds113 each hold one id, so their _0 fields cover them fully. attrIds111
     * has twelve entries, but only its position 0, which holds 16842948, is named here.
     */
    public static int attrIds108_0;
    public static int attrIds111_0;
    public static int attrIds113_0;
    /**
     * attrIds114 holds thirteen ids, covered by positions 0 to 12. attrIds114_12 selects the last
     * entry, 2130969958. attrIds114_0 selects 16842804.
     */
    public static int attrIds114_0;
    public static int attrIds114_1 = 1;
    public static int attrIds114_2 = 2;
    public static int attrIds114_3 = 3;
    public static int attrIds114_4 = 4;
    public static int attrIds114_5 = 5;
    public static int attrIds114_6 = 6;
    public static int attrIds114_7 = 7;
    public static int attrIds114_8 = 8;
    public static int attrIds114_9 = 9;
    public static int attrIds114_10 = 10;
    public static int attrIds114_11 = 11;
    public static int attrIds114_12 = 12;
    /**
     * attrIds115 holds 29 ids, so index 28 is its last. The named positions are 0, 3, 4, 7 to 11,
     * 16, 17, 24 and 27. Counting through the array, attrIds115_27 lands on 2130970024 and
     * attrIds115_24 lands on 2130969712.
     */
    public static int attrIds115_0;
    public static int attrIds115_3 = 3;
    public static int attrIds115_4 = 4;
    public static int attrIds115_7 = 7;
    public static int attrIds115_8 = 8;
    public static int attrIds115_9 = 9;
    public static int attrIds115_10 = 10;
    public static int attrIds115_11 = 11;
    public static int attrIds115_16 = 16;
    public static int attrIds115_17 = 17;
    public static int attrIds115_24 = 24;
    public static int attrIds115_27 = 27;
    /**
     * attrIds116 has ten entries, and positions 0 to 9 name all of them. attrIds116_9 selects
     * 2130968970.
     */
    public static int attrIds116_0;
    public static int attrIds116_1 = 1;
    public static int attrIds116_2 = 2;
    public static int attrIds116_3 = 3;
    public static int attrIds116_4 = 4;
    public static int attrIds116_5 = 5;
    public static int attrIds116_6 = 6;
    public static int attrIds116_7 = 7;
    public static int attrIds116_8 = 8;
    public static int attrIds116_9 = 9;
    /**
     * attrIds118 has eight entries, and this group names only positions 2 to 6. attrIds118_2
     * selects 16843840. attrIds118_6 selects 2130969726.
     */
    public static int attrIds118_2 = 2;
    public static int attrIds118_3 = 3;
    public static int attrIds118_4 = 4;
    public static int attrIds118_5 = 5;
    public static int attrIds118_6 = 6;
    /**
     * attrIds119 holds thirty ids. Position 0 is named, then 2 through 29. attrIds119_29 selects
     * the last entry, 2130969997, which also closes attrIds70.
     */
    public static int attrIds119_0;
    public static int attrIds119_2 = 2;
    public static int attrIds119_3 = 3;
    public static int attrIds119_4 = 4;
    public static int attrIds119_5 = 5;
    public static int attrIds119_6 = 6;
    public static int attrIds119_7 = 7;
    public static int attrIds119_8 = 8;
    public static int attrIds119_9 = 9;
    public static int attrIds119_10 = 10;
    public static int attrIds119_11 = 11;
    public static int attrIds119_12 = 12;
    public static int attrIds119_13 = 13;
    public static int attrIds119_14 = 14;
    public static int attrIds119_15 = 15;
    public static int attrIds119_16 = 16;
    public static int attrIds119_17 = 17;
    public static int attrIds119_18 = 18;
    public static int attrIds119_19 = 19;
    public static int attrIds119_20 = 20;
    public static int attrIds119_21 = 21;
    public static int attrIds119_22 = 22;
    public static int attrIds119_23 = 23;
    public static int attrIds119_24 = 24;
    public static int attrIds119_25 = 25;
    public static int attrIds119_26 = 26;
    public static int attrIds119_27 = 27;
    public static int attrIds119_28 = 28;
    public static int attrIds119_29 = 29;
    /**
     * attrIds121 has ten entries, and positions 0 to 9 name all of them. attrIds121_6 picks
     * 2130969059.
     */
    public static int attrIds121_0;
    public static int attrIds121_1 = 1;
    public static int attrIds121_2 = 2;
    public static int attrIds121_3 = 3;
    public static int attrIds121_4 = 4;
    public static int attrIds121_5 = 5;
    public static int attrIds121_6 = 6;
    public static int attrIds121_7 = 7;
    public static int attrIds121_8 = 8;
    public static int attrIds121_9 = 9;
    /**
     * attrIds128 has a single entry, 2130970025. attrIds129 holds three ids, reached by positions
     * 0 to 2. attrIds129_0 gives 16842754.
     */
    public static int attrIds128_0;
    public static int attrIds129_0;
    public static int attrIds129_1 = 1;
    public static int attrIds129_2 = 2;
    /**
     * attrIds130 holds 27 ids, and positions 0 to 26 cover all of them. attrIds130_0 selects
     * 2130969829 and attrIds130_26 selects 2130969857.
     */
    public static int attrIds130_0;
    public static int attrIds130_1 = 1;
    public static int attrIds130_2 = 2;
    public static int attrIds130_3 = 3;
    public static int attrIds130_4 = 4;
    public static int attrIds130_5 = 5;
    public static int attrIds130_6 = 6;
    public static int attrIds130_7 = 7;
    public static int attrIds130_8 = 8;
    public static int attrIds130_9 = 9;
    public static int attrIds130_10 = 10;
    public static int attrIds130_11 = 11;
    public static int attrIds130_12 = 12;
    public static int attrIds130_13 = 13;
    public static int attrIds130_14 = 14;
    public static int attrIds130_15 = 15;
    public static int attrIds130_16 = 16;
    public static int attrIds130_17 = 17;
    public static int attrIds130_18 = 18;
    public static int attrIds130_19 = 19;
    public static int attrIds130_20 = 20;
    public static int attrIds130_21 = 21;
    public static int attrIds130_22 = 22;
    public static int attrIds130_23 = 23;
    public static int attrIds130_24 = 24;
    public static int attrIds130_25 = 25;
    public static int attrIds130_26 = 26;
    /**
     * attrIds131 has sixteen entries. The names here are 0 to 10, 12 and 14. Counting from index
     * 8, which holds 16843107, attrIds131_14 lands on 2130969864 and attrIds131_12 lands on
     * 2130969169.
     */
    public static int attrIds131_0;
    public static int attrIds131_1 = 1;
    public static int attrIds131_2 = 2;
    public static int attrIds131_3 = 3;
    public static int attrIds131_4 = 4;
    public static int attrIds131_5 = 5;
    public static int attrIds131_6 = 6;
    public static int attrIds131_7 = 7;
    public static int attrIds131_8 = 8;
    public static int attrIds131_9 = 9;
    public static int attrIds131_10 = 10;
    public static int attrIds131_12 = 12;
    public static int attrIds131_14 = 14;
    /**
     * attrIds132 has one entry, 2130969914, so attrIds132_0 is its only valid position.
     */
    public static int attrIds132_0;
    /**
     * attrIds133 is the longest array that has position fields, with 74 entries. The names cover 0
     * to 61 and then 64 to 73. attrIds133_73 selects the final id, 2130969823. attrIds133_0
     * selects 16842766.
     */
    public static int attrIds133_0;
    public static int attrIds133_1 = 1;
    public static int attrIds133_2 = 2;
    public static int attrIds133_3 = 3;
    public static int attrIds133_4 = 4;
    public static int attrIds133_5 = 5;
    public static int attrIds133_6 = 6;
    public static int attrIds133_7 = 7;
    public static int attrIds133_8 = 8;
    public static int attrIds133_9 = 9;
    public static int attrIds133_10 = 10;
    public static int attrIds133_11 = 11;
    public static int attrIds133_12 = 12;
    public static int attrIds133_13 = 13;
    public static int attrIds133_14 = 14;
    public static int attrIds133_15 = 15;
    public static int attrIds133_16 = 16;
    public static int attrIds133_17 = 17;
    public static int attrIds133_18 = 18;
    public static int attrIds133_19 = 19;
    public static int attrIds133_20 = 20;
    public static int attrIds133_21 = 21;
    public static int attrIds133_22 = 22;
    public static int attrIds133_23 = 23;
    public static int attrIds133_24 = 24;
    public static int attrIds133_25 = 25;
    public static int attrIds133_26 = 26;
    public static int attrIds133_27 = 27;
    public static int attrIds133_28 = 28;
    public static int attrIds133_29 = 29;
    public static int attrIds133_30 = 30;
    public static int attrIds133_31 = 31;
    public static int attrIds133_32 = 32;
    public static int attrIds133_33 = 33;
    public static int attrIds133_34 = 34;
    public static int attrIds133_35 = 35;
    public static int attrIds133_36 = 36;
    public static int attrIds133_37 = 37;
    public static int attrIds133_38 = 38;
    public static int attrIds133_39 = 39;
    public static int attrIds133_40 = 40;
    public static int attrIds133_41 = 41;
    public static int attrIds133_42 = 42;
    public static int attrIds133_43 = 43;
    public static int attrIds133_44 = 44;
    public static int attrIds133_45 = 45;
    public static int attrIds133_46 = 46;
    public static int attrIds133_47 = 47;
    public static int attrIds133_48 = 48;
    public static int attrIds133_49 = 49;
    public static int attrIds133_50 = 50;
    public static int attrIds133_51 = 51;
    public static int attrIds133_52 = 52;
    public static int attrIds133_53 = 53;
    public static int attrIds133_54 = 54;
    public static int attrIds133_55 = 55;
    public static int attrIds133_56 = 56;
    public static int attrIds133_57 = 57;
    public static int attrIds133_58 = 58;
    public static int attrIds133_59 = 59;
    public static int attrIds133_60 = 60;
    public static int attrIds133_61 = 61;
    public static int attrIds133_64 = 64;
    public static int attrIds133_65 = 65;
    public static int attrIds133_66 = 66;
    public static int attrIds133_67 = 67;
    public static int attrIds133_68 = 68;
    public static int attrIds133_69 = 69;
    public static int attrIds133_70 = 70;
    public static int attrIds133_71 = 71;
    public static int attrIds133_72 = 72;
    public static int attrIds133_73 = 73;
    /**
     * attrIds134 holds three ids, all named. attrIds134_0 selects 16842804, which also opens
     * attrIds114, attrIds115 and attrIds136.
     */
    public static int attrIds134_0;
    public static int attrIds134_1 = 1;
    public static int attrIds134_2 = 2;
    /**
     * attrIds136 has nine entries, and positions 0 to 8 name each of them. attrIds136_8 selects
     * 2130969743.
     */
    public static int attrIds136_0;
    public static int attrIds136_1 = 1;
    public static int attrIds136_2 = 2;
    public static int attrIds136_3 = 3;
    public static int attrIds136_4 = 4;
    public static int attrIds136_5 = 5;
    public static int attrIds136_6 = 6;
    public static int attrIds136_7 = 7;
    public static int attrIds136_8 = 8;


    // Attribute id arrays.

    public static int[] attrIds1 = {2130968654, 2130968663, 2130968664, 2130968942, 2130968943, 2130968944, 2130968945,
            2130968946, 2130968947, 2130968990, 2130969014, 2130969015, 2130969059, 2130969206, 2130969215, 2130969221,
            2130969222, 2130969226, 2130969246, 2130969272, 2130969409, 2130969570, 2130969661, 2130969670, 2130969671,
            2130969816, 2130969820, 2130969959, 2130969973};
    /**
     * These arrays are public, static and not final. Any code can replace a whole array or
     * overwrite an element, and every later reader sees the change. attrIds2 holds only 16842931,
     * the same id found at position 0 of attrIds44, attrIds69 and attrIds102.
     */
    public static int[] attrIds2 = {16842931};
    public static int[] attrIds3 = {16843071};
    /**
     * attrIds4 has length zero, so any index, including 0, throws ArrayIndexOutOfBoundsException.
     * A loop over it runs no times. attrIds14 is also empty, but it comes from its own array
     * creation expression, so attrIds4 == attrIds14 is false.
     */
    public static int[] attrIds4 = new int[0];
    /**
     * attrIds5 starts with the same two ids as attrIds1, 2130968654 and 2130968663, but the rest
     * of the two arrays differ.
     */
    public static int[] attrIds5 = {2130968654, 2130968663, 2130968856, 2130969206, 2130969820, 2130969973};
    public static int[] attrIds6 = {2130969093, 2130969253};
    public static int[] attrIds7 = {16842994, 2130968756, 2130968759, 2130969396, 2130969397, 2130969565, 2130969747,
            2130969756};
    /**
     * attrIds8 and attrIds124 hold the same six ids in the same order, but they are separate
     * arrays. Arrays.equals reports them equal while == does not, and a write to one leaves the
     * other unchanged.
     */
    public static int[] attrIds8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrIds9 = {16842960, 16843161};
    public static int[] attrIds10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * The attrIds11_k fields depend on this order. Inserting or removing an entry shifts every
     * later index, so the matching fields would need renumbering. For example, adding one id at
     * the front would make attrIds11_3 read 16844096 instead of 2130969059.
     */
    public static int[] attrIds11 = {16842964, 16843919, 16844096, 2130969059, 2130969094, 2130969383, 2130969384,
            2130969385, 2130969802};
    public static int[] attrIds12 = {2130969793, 2130969794, 2130969798, 2130969799};
    public static int[] attrIds13 = {2130969378, 2130969379, 2130969380};
    public static int[] attrIds14 = new int[0];
    public static int[] attrIds15 = {16843033, 2130969778, 2130969956, 2130969957};
    public static int[] attrIds16 = {16843074, 2130969950, 2130969951, 2130969952};
    public static int[] attrIds17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] attrIds18 = {16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130969039,
            2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047, 2130969063, 2130969132,
            2130969169, 2130969178, 2130969302, 2130969388, 2130969864, 2130969919};
    public static int[] attrIds19 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
            2130968617, 2130968620, 2130968621, 2130968622, 2130968623, 2130968644, 2130968729, 2130968748, 2130968749,
            2130968750, 2130968751, 2130968752, 2130968761, 2130968762, 2130968797, 2130968808, 2130968869, 2130968870,
            2130968871, 2130968873, 2130968874, 2130968875, 2130968876, 2130968901, 2130968903, 2130968925, 2130968957,
            2130969011, 2130969012, 2130969013, 2130969017, 2130969022, 2130969052, 2130969053, 2130969056, 2130969057,
            2130969058, 2130969221, 2130969239, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398, 2130969399,
            2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969604, 2130969605,
            2130969606, 2130969660, 2130969662, 2130969681, 2130969683, 2130969684, 2130969685, 2130969713, 2130969717,
            2130969718, 2130969719, 2130969766, 2130969767, 2130969827, 2130969887, 2130969889, 2130969890, 2130969891,
            2130969893, 2130969894, 2130969895, 2130969896, 2130969907, 2130969908, 2130969976, 2130969977, 2130969979,
            2130969980, 2130970033, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055,
            2130970056, 2130970057, 2130970058};
    /**
     * attrIds20 is the array that the attrIds20_0 to attrIds20_26 fields index. Its 27 entries
     * line up one to one with those positions, so any change in its length must be matched by
     * those fields.
     */
    public static int[] attrIds20 = {2130968642, 2130968656, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671,
            2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
            2130968682, 2130968683, 2130969223, 2130969224, 2130969301, 2130969492, 2130969496, 2130969578, 2130969580,
            2130970031, 2130970032};
    public static int[] attrIds21 = {16843065, 2130969211, 2130969247, 2130969252, 2130969508, 2130969739, 2130969741,
            2130969988, 2130969991, 2130969998};
    public static int[] attrIds22 = {2130968619, 2130968665, 2130969059, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117, 2130969118, 2130969216, 2130969502, 2130969569, 2130969596, 2130969598, 2130969599,
            2130969695};
    public static int[] attrIds23 = {16843072, 2130968931, 2130969266, 2130969726, 2130969734};
    /**
     * attrIds24's length of 24 sets the bound for attrIds24_23. Shortening this array by even one
     * entry would make that field index past its end.
     */
    public static int[] attrIds24 = {16843039, 16843040, 16843840, 2130968665, 2130968712, 2130968713, 2130968714,
            2130968715, 2130968716, 2130968718, 2130968719, 2130968720, 2130968721, 2130969186, 2130969439, 2130969440,
            2130969441, 2130969596, 2130969598, 2130969599, 2130969603, 2130969726, 2130969734, 2130969738};
    public static int[] attrIds25 = {2130968624};
    public static int[] attrIds26 = {2130969680, 2130969737};
    public static int[] attrIds27 = {16843071, 16843072, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778,
            2130968779, 2130968948, 2130968949, 2130968951, 2130968952, 2130968954};
    public static int[] attrIds28 = {2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787,
            2130968788, 2130968789, 2130968790, 2130968791};
    public static int[] attrIds29 = {16843016, 2130968794, 2130968795, 2130968796};
    /**
     * attrIds30 begins with seven ids below 2130968800 and continues upward. The attrIds30_k
     * fields assume this exact layout, with attrIds30_41 pointing at the last of the 42 values.
     */
    public static int[] attrIds30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968800,
            2130968801, 2130968805, 2130968806, 2130968809, 2130968810, 2130968811, 2130968813, 2130968814, 2130968815,
            2130968816, 2130968817, 2130968818, 2130968819, 2130968824, 2130968825, 2130968826, 2130968828, 2130968849,
            2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130969077, 2130969213, 2130969227,
            2130969231, 2130969698, 2130969726, 2130969734, 2130969744, 2130969909, 2130969925};
    public static int[] attrIds31 = {2130968799, 2130968820, 2130968821, 2130968822, 2130969723, 2130969757,
            2130969758};
    public static int[] attrIds32 = {2130969248, 2130969250, 2130969251};
    public static int[] attrIds33 = {2130968845, 2130968848};
    public static int[] attrIds34 = {2130968846, 2130969470, 2130969724};
    public static int[] attrIds35 = {2130968860, 2130968861, 2130968862, 2130968955, 2130969096, 2130969097, 2130969098,
            2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969111, 2130969180, 2130969495, 2130969707,
            2130969709, 2130969803, 2130969959, 2130969961, 2130969962, 2130969969, 2130969972, 2130969975};
    public static int[] attrIds36 = {2130969316, 2130969317};
    public static int[] attrIds37 = {16843173, 16843551, 16844359, 2130968625, 2130969297};
    public static int[] attrIds38 = {16843015, 2130968753, 2130968763, 2130968764};
    public static int[] attrIds39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630,
            2130968633, 2130968707, 2130968708, 2130968709, 2130968793, 2130968937, 2130968938, 2130969038, 2130969149,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
            2130969159, 2130969160, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969201,
            2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
            2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
            2130969373, 2130969376, 2130969381, 2130969559, 2130969560, 2130969612, 2130969647, 2130969653, 2130969675,
            2130969676, 2130969677, 2130970001, 2130970003, 2130970005, 2130970040};
    /**
     * attrIds40 has no position fields in this class. Code that reads it has to use literal
     * indices or loop over the array.
     */
    public static int[] attrIds40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968707, 2130968708, 2130968709,
            2130968793, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968934, 2130968937, 2130968938,
            2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
            2130969158, 2130969159, 2130969160, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
            2130969201, 2130969310, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333,
            2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
            2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
            2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
            2130969371, 2130969372, 2130969373, 2130969376, 2130969377, 2130969381};
    public static int[] attrIds41 = {2130968940, 2130969652};
    public static int[] attrIds42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968630, 2130968633, 2130968707, 2130968708, 2130968709, 2130968793, 2130968933, 2130968937,
            2130968938, 2130969009, 2130969038, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969163, 2130969164,
            2130969165, 2130969166, 2130969167, 2130969201, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
            2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
            2130969332, 2130969333, 2130969334, 2130969335, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
            2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
            2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
            2130969371, 2130969372, 2130969373, 2130969376, 2130969381, 2130969559, 2130969560, 2130969612, 2130969647,
            2130969653, 2130969677, 2130969791, 2130970003, 2130970005};
    public static int[] attrIds43 = {2130969296, 2130969801};
    public static int[] attrIds44 = {16842931, 2130969313, 2130969314, 2130969315, 2130969364, 2130969374, 2130969375};
    public static int[] attrIds45 = {2130968641, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989,
            2130968991, 2130968992, 2130968993, 2130969504};
    public static int[] attrIds46 = {2130968639, 2130968640, 2130968706, 2130968868, 2130969043, 2130969184, 2130969765,
            2130969931};
    public static int[] attrIds47 = {2130969059};
    public static int[] attrIds48 = {2130968859, 2130969059, 2130969104, 2130969105, 2130969213, 2130969744,
            2130969749};
    public static int[] attrIds49 = {2130968710, 2130968711};
    public static int[] attrIds50 = {16842766, 2130968665, 2130968666, 2130968728, 2130969059, 2130969077, 2130969119,
            2130969120, 2130969213, 2130969225, 2130969494, 2130969667, 2130969698, 2130969726, 2130969734, 2130969744,
            2130970022};
    public static int[] attrIds51 = {2130968710};
    public static int[] attrIds52 = {2130969284, 2130969389};
    public static int[] attrIds53 = {2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176};
    public static int[] attrIds54 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969168, 2130969177,
            2130969178, 2130969179, 2130970010};
    public static int[] attrIds55 = {16843017, 16843264, 2130969182};
    public static int[] attrIds56 = {16842755, 16842960, 16842961};
    public static int[] attrIds57 = {16842755, 16842961};
    public static int[] attrIds58 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static int[] attrIds59 = {16843173, 16844052};
    public static int[] attrIds60 = {2130968627, 2130968722, 2130968747, 2130968956, 2130968977, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969589, 2130969700, 2130969701, 2130969703, 2130970042};
    public static int[] attrIds61 = {2130969439, 2130969440, 2130969441, 2130969596, 2130969598, 2130969599, 2130969601,
            2130969603};
    public static int[] attrIds62 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968983, 2130969183, 2130969559, 2130969561, 2130970001,
            2130970003, 2130970005};
    public static int[] attrIds63 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968983, 2130969183, 2130969559, 2130969561, 2130970003, 2130970005, 2130970044,
            2130970045, 2130970046, 2130970047, 2130970048};
    public static int[] attrIds64 = {2130968983, 2130969038, 2130969183, 2130969294, 2130969561, 2130969612, 2130969639,
            2130969640, 2130969641, 2130969642, 2130969759, 2130970003};
    public static int[] attrIds65 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968983, 2130969183, 2130969559, 2130969561, 2130970003, 2130970005, 2130970043,
            2130970044, 2130970045, 2130970046, 2130970047};
    public static int[] attrIds66 = {2130969183, 2130969561, 2130969562, 2130969563, 2130969581, 2130969583, 2130969584,
            2130970007, 2130970008, 2130970009, 2130970036, 2130970037, 2130970038};
    public static int[] attrIds67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968707, 2130968708, 2130968709, 2130968793, 2130968937, 2130968938, 2130969201, 2130969318,
            2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969365,
            2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969376,
            2130969381, 2130969493, 2130969499, 2130969507, 2130969511};
    public static int[] attrIds68 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969015, 2130969020,
            2130969500, 2130969742};
    public static int[] attrIds69 = {16842931, 16842996, 16842997, 16843137};
    public static int[] attrIds70 = {2130969245, 2130969249, 2130969997};
    public static int[] attrIds71 = {16843436, 16843437};
    public static int[] attrIds72 = {2130968658, 2130968659, 2130968660, 2130968661, 2130968665};
    public static int[] attrIds73 = {2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447};
    public static int[] attrIds74 = {16843296, 16843916, 2130969051, 2130969752, 2130969753, 2130969754, 2130969755};
    /**
     * attrIds75 lines up with the attrIds75_k fields. Its entries at indices 17 and 18, 2130969726
     * and 2130969734, have no field here.
     */
    public static int[] attrIds75 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666,
            2130968965, 2130969059, 2130969226, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969698,
            2130969726, 2130969734, 2130969805, 2130969808, 2130969974};
    public static int[] attrIds76 = {16842766, 2130968798, 2130969723, 2130969758};
    public static int[] attrIds77 = {16843277, 2130968665, 2130968997, 2130968998, 2130968999, 2130969000, 2130969575,
            2130969682, 2130970059, 2130970060, 2130970061};
    public static int[] attrIds78 = {16843191, 16843192, 16843193, 16843194, 2130969263, 2130969277, 2130969278,
            2130969285, 2130969286, 2130969291};
    public static int[] attrIds79 = {16843237, 2130968776, 2130968800, 2130968802, 2130968803, 2130968804, 2130968805,
            2130969698, 2130969726, 2130969734, 2130969795, 2130969805, 2130969808};
    public static int[] attrIds80 = {16843015, 2130968753, 2130968755, 2130968757, 2130968758, 2130968763, 2130968792,
            2130968807, 2130969079, 2130969087, 2130970025};
    public static int[] attrIds81 = {2130969796, 2130969797};
    public static int[] attrIds82 = {2130969016, 2130969018, 2130969019, 2130969021, 2130969303};
    public static int[] attrIds83 = {2130968763, 2130970025};
    public static int[] attrIds84 = {2130969726, 2130969734};
    public static int[] attrIds85 = {2130969935, 2130969936, 2130969937, 2130969938, 2130969992, 2130969993,
            2130969994};
    public static int[] attrIds86 = {16843958, 16844159, 2130969388};
    public static int[] attrIds87 = {16842804, 16844159, 2130969388};
    public static int[] attrIds88 = {2130968665, 2130968847, 2130969295};
    public static int[] attrIds89 = {2130969410, 2130969412, 2130969569, 2130969817, 2130969960};
    public static int[] attrIds90 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] attrIds91 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968626,
            2130968941, 2130969232, 2130969233, 2130969579, 2130969740, 2130969982};
    public static int[] attrIds92 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969666,
            2130969810};
    public static int[] attrIds93 = {2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517};
    public static int[] attrIds94 = {2130968630, 2130968633, 2130969038, 2130969558, 2130969560, 2130969612, 2130969675,
            2130969676, 2130969677, 2130970003};
    public static int[] attrIds95 = {2130969582, 2130969585};
    public static int[] attrIds96 = {2130968636, 2130968979, 2130969310, 2130969519, 2130969559, 2130969745};
    public static int[] attrIds97 = {2130969001, 2130969311};
    public static int[] attrIds98 = {2130969860, 2130969861, 2130969862};
    public static int[] attrIds99 = {16843093, 16843097, 16843173, 2130969438, 2130969726};
    public static int[] attrIds100 = {2130968615, 2130968665, 2130969059, 2130969260, 2130969261, 2130969268,
            2130969269, 2130969273, 2130969274, 2130969276, 2130969288, 2130969289, 2130969290, 2130969291, 2130969300,
            2130969501};
    public static int[] attrIds101 = {2130969205, 2130969271, 2130969503, 2130969596, 2130969601, 2130969603,
            2130969726, 2130969734};
    public static int[] attrIds102 = {16842931, 16842964, 16842973, 16843039, 2130968731, 2130969018, 2130969019,
            2130969049, 2130969059, 2130969205, 2130969261, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969287,
            2130969289, 2130969291, 2130969292, 2130969501, 2130969726, 2130969734, 2130969811, 2130969812, 2130969813,
            2130969814, 2130969983};
    public static int[] attrIds103 = {2130968843, 2130969858};
    public static int[] attrIds104 = {2130968643, 2130969034, 2130969036, 2130969037, 2130969386, 2130969489,
            2130969498, 2130969564, 2130969573, 2130969587, 2130969699, 2130969773, 2130969774, 2130969775, 2130969776,
            2130969777, 2130969984, 2130969985, 2130969986};
    public static int[] attrIds105 = {16843126, 16843465, 2130969588};
    public static int[] attrIds106 = {2130969792};
    public static int[] attrIds107 = {16842972, 16843551, 2130969352, 2130969559, 2130970040};
    public static int[] attrIds108 = {2130969470};
    public static int[] attrIds109 = {2130969509, 2130970027};
    public static int[] attrIds110 = {2130969595, 2130969602};
    public static int[] attrIds111 = {16842948, 16842987, 16842993, 2130969121, 2130969122, 2130969123, 2130969124,
            2130969125, 2130969312, 2130969697, 2130969764, 2130969779};
    public static int[] attrIds112 = {2130969254};
    public static int[] attrIds113 = {2130968717};
    public static int[] attrIds114 = {16842804, 16843087, 16843088, 2130968665, 2130969002, 2130969005, 2130969059,
            2130969181, 2130969214, 2130969569, 2130969805, 2130969808, 2130969958};
    /**
     * attrIds115 pairs with the sparse attrIds115_k fields above. Reordering any entry up to index
     * 27 changes what those fields select.
     */
    public static int[] attrIds115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968631,
            2130968632, 2130968645, 2130968653, 2130968665, 2130968849, 2130968930, 2130969004, 2130969187, 2130969205,
            2130969214, 2130969234, 2130969309, 2130969678, 2130969679, 2130969710, 2130969711, 2130969712, 2130969815,
            2130969824, 2130970024, 2130970041};
    public static int[] attrIds116 = {2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968966,
            2130968967, 2130968968, 2130968969, 2130968970};
    public static int[] attrIds117 = {2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953,
            2130968954, 2130969726, 2130969734, 2130969805, 2130969808};
    public static int[] attrIds118 = {16843039, 16843040, 16843840, 2130968665, 2130968712, 2130968959, 2130969726,
            2130969734};
    public static int[] attrIds119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969202, 2130969203,
            2130969298, 2130969299, 2130969510, 2130969932, 2130969933, 2130969934, 2130969939, 2130969940, 2130969941,
            2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969953, 2130969954, 2130969955, 2130969988,
            2130969989, 2130969990, 2130969995, 2130969996, 2130969997};
    public static int[] attrIds120 = {2130969761, 2130969762, 2130969763};
    public static int[] attrIds121 = {16843039, 2130968613, 2130968634, 2130968662, 2130968665, 2130968666, 2130969059,
            2130969490, 2130969726, 2130969734};
    public static int[] attrIds122 = {16842930, 16843126, 16843131, 16843362, 2130969661};
    public static int[] attrIds123 = {16842960, 2130968939};
    public static int[] attrIds124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrIds125 = {16843161};
    public static int[] attrIds126 = {2130969006};
    public static int[] attrIds127 = {16843044, 16843045, 16843074, 2130969746, 2130969772, 2130969825, 2130969826,
            2130969828, 2130969942, 2130969943, 2130969944, 2130969987, 2130969999, 2130970000};
    public static int[] attrIds128 = {2130970025};
    public static int[] attrIds129 = {16842754, 16842994, 16843087};
    public static int[] attrIds130 = {2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834,
            2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843,
            2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969852, 2130969853,
            2130969855, 2130969856, 2130969857};
    public static int[] attrIds131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969169, 2130969178, 2130969864, 2130969919};
    public static int[] attrIds132 = {2130969914};
    /**
     * attrIds133's 74 entries line up with the attrIds133_k fields. Its positions 62 and 63 hold
     * 2130969726 and 2130969734, which have no field here.
     */
    public static int[] attrIds133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968736,
            2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745,
            2130968746, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968980, 2130968981,
            2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969080,
            2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969088, 2130969089, 2130969095, 2130969207,
            2130969208, 2130969209, 2130969210, 2130969217, 2130969218, 2130969219, 2130969220, 2130969607, 2130969608,
            2130969609, 2130969610, 2130969611, 2130969649, 2130969650, 2130969651, 2130969663, 2130969664, 2130969665,
            2130969726, 2130969734, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789,
            2130969821, 2130969822, 2130969823};
    public static int[] attrIds134 = {16842804, 2130969075, 2130969076};
    public static int[] attrIds135 = {16842927, 16843072, 2130968754, 2130968857, 2130968858, 2130968942, 2130968943,
            2130968944, 2130968945, 2130968946, 2130968947, 2130969409, 2130969411, 2130969491, 2130969501, 2130969567,
            2130969568, 2130969661, 2130969816, 2130969818, 2130969819, 2130969959, 2130969963, 2130969964, 2130969965,
            2130969966, 2130969967, 2130969968, 2130969970, 2130969971};
    public static int[] attrIds136 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665,
            2130969743};
    public static int[] attrIds137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130970001};
    public static int[] attrIds138 = {16842960, 2130968651, 2130968935, 2130968936, 2130969054, 2130969311, 2130969556,
            2130969612, 2130969780, 2130970002, 2130970004};
    public static int[] attrIds139 = {2130968939, 2130969691, 2130969692, 2130969693, 2130969694};
    public static int[] attrIds140 = {16842752, 16842970, 2130969597, 2130969600, 2130969930};
    public static int[] attrIds141 = {16842964, 2130968665, 2130968666};
    public static int[] attrIds142 = {16842948};
    public static int[] attrIds143 = {16842960, 16842994, 16842995};

    /**
     * The private constructor blocks instantiation from outside the class. Nothing inside the
     * class calls it, so the members are only reached through the class name.
     */
    private ResourceIds() {}
}
