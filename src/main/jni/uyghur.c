/*
 * Native Uyghur text library (built as libuyghur41, libuyghur4 and libuyghur2) behind
 * com.dorrorel.uyghur.UyghurConvert and UyghurDraw.
 *
 * Shaping turns the U+06xx letters into their isolated, final, initial or medial presentation
 * forms by joining class, lam+alef into one ligature, and returns the line in visual order, left
 * to right: right-to-left text reversed, digit and Latin runs kept in reading order. Caret mapping
 * goes between logical offsets in the unshaped text and slots in that visual string (0 is the left
 * edge, the shaped length the right edge).
 */
#include <jni.h>
#include <stdlib.h>

#define VISUAL_INDEX 0
#define LOGICAL_INDEX 1
#define LAM 0x0644
#define ALEF 0x0627

/* letter, isolated, final, initial, medial; right-joining letters have no initial or medial */
static const jchar forms[][5] = {
	{0x0626, 0xFE89, 0xFE8A, 0xFE8B, 0xFE8C}, /* yeh with hamza */
	{0x0627, 0xFE8D, 0xFE8E, 0, 0},           /* alef */
	{0x0628, 0xFE8F, 0xFE90, 0xFE91, 0xFE92}, /* beh */
	{0x062A, 0xFE95, 0xFE96, 0xFE97, 0xFE98}, /* teh */
	{0x062C, 0xFE9D, 0xFE9E, 0xFE9F, 0xFEA0}, /* jeem */
	{0x062E, 0xFEA5, 0xFEA6, 0xFEA7, 0xFEA8}, /* khah */
	{0x062F, 0xFEA9, 0xFEAA, 0, 0},           /* dal */
	{0x0631, 0xFEAD, 0xFEAE, 0, 0},           /* reh */
	{0x0632, 0xFEAF, 0xFEB0, 0, 0},           /* zain */
	{0x0633, 0xFEB1, 0xFEB2, 0xFEB3, 0xFEB4}, /* seen */
	{0x0634, 0xFEB5, 0xFEB6, 0xFEB7, 0xFEB8}, /* sheen */
	{0x063A, 0xFECD, 0xFECE, 0xFECF, 0xFED0}, /* ghain */
	{0x0640, 0x0640, 0x0640, 0x0640, 0x0640}, /* tatweel */
	{0x0641, 0xFED1, 0xFED2, 0xFED3, 0xFED4}, /* feh */
	{0x0642, 0xFED5, 0xFED6, 0xFED7, 0xFED8}, /* qaf */
	{0x0643, 0xFED9, 0xFEDA, 0xFEDB, 0xFEDC}, /* kaf */
	{0x0644, 0xFEDD, 0xFEDE, 0xFEDF, 0xFEE0}, /* lam */
	{0x0645, 0xFEE1, 0xFEE2, 0xFEE3, 0xFEE4}, /* meem */
	{0x0646, 0xFEE5, 0xFEE6, 0xFEE7, 0xFEE8}, /* noon */
	{0x0647, 0xFEE9, 0xFEEA, 0xFEEB, 0xFEEC}, /* heh */
	{0x0648, 0xFEED, 0xFEEE, 0, 0},           /* waw */
	{0x0649, 0xFEEF, 0xFEF0, 0xFBE8, 0xFBE9}, /* alef maksura, Uyghur initial and medial */
	{0x064A, 0xFEF1, 0xFEF2, 0xFEF3, 0xFEF4}, /* yeh */
	{0x067E, 0xFB56, 0xFB57, 0xFB58, 0xFB59}, /* peh */
	{0x0686, 0xFB7A, 0xFB7B, 0xFB7C, 0xFB7D}, /* tcheh */
	{0x0698, 0xFB8A, 0xFB8B, 0, 0},           /* jeh */
	{0x06AD, 0xFBD3, 0xFBD4, 0xFBD5, 0xFBD6}, /* ng */
	{0x06AF, 0xFB92, 0xFB93, 0xFB94, 0xFB95}, /* gaf */
	{0x06BE, 0xFBAA, 0xFBAB, 0xFBAC, 0xFBAD}, /* heh doachashmee */
	{0x06C6, 0xFBD9, 0xFBDA, 0, 0},           /* oe */
	{0x06C7, 0xFBD7, 0xFBD8, 0, 0},           /* u */
	{0x06C8, 0xFBDB, 0xFBDC, 0, 0},           /* yu */
	{0x06CB, 0xFBDE, 0xFBDF, 0, 0},           /* ve */
	{0x06D0, 0xFBE4, 0xFBE5, 0xFBE6, 0xFBE7}, /* e */
	{0x06D5, 0xFEE9, 0xFEEA, 0, 0},           /* ae */
};

static const jchar *form_of(jchar c) {
	int lo = 0, hi = sizeof(forms) / sizeof(forms[0]) - 1;
	while (lo <= hi) {
		int mid = (lo + hi) / 2;
		if (forms[mid][0] == c) return forms[mid];
		if (forms[mid][0] < c) lo = mid + 1; else hi = mid - 1;
	}
	return NULL;
}

static int transparent(jchar c) { return (c >= 0x064B && c <= 0x065F) || c == 0x0670; }

static int dual(jchar c) { const jchar *f = form_of(c); return f != NULL && f[3] != 0; }

/* strong left-to-right: digits (Arabic-Indic ones too, they read left to right) and Latin,
 * Greek or Cyrillic letters */
static int ltr(jchar c) {
	return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
		|| (c >= 0xC0 && c <= 0x24F && c != 0xD7 && c != 0xF7) || (c >= 0x370 && c <= 0x52F)
		|| (c >= 0x0660 && c <= 0x0669) || (c >= 0x06F0 && c <= 0x06F9);
}

static int rtl(jchar c) {
	return !ltr(c) && ((c >= 0x0590 && c <= 0x08FF) || (c >= 0xFB1D && c <= 0xFDFF)
		|| (c >= 0xFE70 && c <= 0xFEFF));
}

static jchar mirror(jchar c) {
	static const char pairs[] = "()[]{}<>";
	int i;
	for (i = 0; pairs[i]; i++)
		if (c == (jchar)pairs[i]) return (jchar)pairs[i ^ 1];
	if (c == 0xAB) return 0xBB;
	if (c == 0xBB) return 0xAB;
	return c;
}

/* One shaped line: nchars logical chars in nglyphs glyphs. glyph k (logical order) covers logical
 * chars first[k]..last[k]; vis[v] is the glyph at visual position v, pos[k] the visual position of
 * glyph k, glyph[j] the glyph of logical char j, isltr[k] tells the direction glyph k reads in. */
typedef struct {
	int nchars, nglyphs;
	jchar *out;
	int *first, *last, *vis, *pos, *glyph, *isltr;
} Shape;

static void shape_free(Shape *s) {
	free(s->out); free(s->first); free(s->last); free(s->vis); free(s->pos); free(s->glyph);
	free(s->isltr);
}

static int shape(const jchar *in, int n, Shape *s) {
	int i, k, v, prev = -1;
	int sz = n + 1;
	s->nchars = n;
	s->nglyphs = 0;
	s->out = malloc(sz * sizeof(jchar));
	s->first = malloc(sz * sizeof(int)); s->last = malloc(sz * sizeof(int));
	s->vis = malloc(sz * sizeof(int)); s->pos = malloc(sz * sizeof(int));
	s->glyph = malloc(sz * sizeof(int)); s->isltr = malloc(sz * sizeof(int));
	if (!s->out || !s->first || !s->last || !s->vis || !s->pos || !s->glyph || !s->isltr) {
		shape_free(s);
		return 0;
	}
	/* contextual forms, in logical order */
	for (i = 0; i < n; i++) {
		jchar c = in[i];
		const jchar *f = form_of(c);
		int joins_prev = prev >= 0 && dual(in[prev]);
		int next = i + 1, joins_next;
		k = s->nglyphs++;
		s->first[k] = s->last[k] = i;
		s->glyph[i] = k;
		if (f == NULL) {
			s->out[k] = c;
			if (!transparent(c)) prev = -1;
			continue;
		}
		if (c == LAM && i + 1 < n && in[i + 1] == ALEF) {
			s->out[k] = joins_prev ? 0xFEFC : 0xFEFB;
			s->last[k] = ++i;
			s->glyph[i] = k;
			prev = i; /* the ligature, like alef, does not join to the next letter */
			continue;
		}
		while (next < n && transparent(in[next])) next++;
		joins_next = f[3] != 0 && next < n && form_of(in[next]) != NULL;
		s->out[k] = joins_prev ? (joins_next ? f[4] : f[2]) : (joins_next ? f[3] : f[1]);
		prev = i;
	}
	/* directions: neutrals between two left-to-right glyphs join their run */
	for (k = 0; k < s->nglyphs; k++) {
		int a, b;
		s->isltr[k] = ltr(s->out[k]);
		if (s->isltr[k] || rtl(s->out[k])) continue;
		for (a = k - 1; a >= 0 && !ltr(s->out[a]) && !rtl(s->out[a]); a--) ;
		for (b = k + 1; b < s->nglyphs && !ltr(s->out[b]) && !rtl(s->out[b]); b++) ;
		s->isltr[k] = a >= 0 && b < s->nglyphs && ltr(s->out[a]) && ltr(s->out[b]);
	}
	/* visual order: all reversed, then each left-to-right run put back in reading order */
	for (v = 0; v < s->nglyphs; v++) s->vis[v] = s->nglyphs - 1 - v;
	for (v = 0; v < s->nglyphs; ) {
		int e = v, a, b;
		while (e < s->nglyphs && s->isltr[s->vis[e]]) e++;
		for (a = v, b = e - 1; a < b; a++, b--) { int t = s->vis[a]; s->vis[a] = s->vis[b]; s->vis[b] = t; }
		v = e > v ? e : v + 1;
	}
	for (v = 0; v < s->nglyphs; v++) s->pos[s->vis[v]] = v;
	return 1;
}

static Shape *shape_string(JNIEnv *env, jstring str, Shape *s) {
	const jchar *chars;
	int ok;
	if (str == NULL) return NULL;
	chars = (*env)->GetStringChars(env, str, NULL);
	if (chars == NULL) return NULL;
	ok = shape(chars, (*env)->GetStringLength(env, str), s);
	(*env)->ReleaseStringChars(env, str, chars);
	return ok ? s : NULL;
}

static int clamp(int x, int lo, int hi) { return x < lo ? lo : (x > hi ? hi : x); }

JNIEXPORT jstring JNICALL Java_com_dorrorel_uyghur_UyghurConvert_nativeGetUgShape(
		JNIEnv *env, jclass cls, jstring logical) {
	Shape s;
	jstring res = logical;
	jchar *visual;
	int v;
	if (shape_string(env, logical, &s) == NULL) return logical;
	visual = malloc((s.nglyphs + 1) * sizeof(jchar));
	if (visual != NULL) {
		for (v = 0; v < s.nglyphs; v++) {
			int k = s.vis[v];
			visual[v] = s.isltr[k] ? s.out[k] : mirror(s.out[k]);
		}
		res = (*env)->NewString(env, visual, s.nglyphs);
		free(visual);
	}
	shape_free(&s);
	return res;
}

/* VISUAL_INDEX: offset is a caret slot in the visual string, the logical caret offset is returned;
 * LOGICAL_INDEX: the reverse. A caret keeps to the glyph before it in logical order: on the left
 * edge of a right-to-left glyph, on the right edge of a left-to-right one. */
JNIEXPORT jint JNICALL Java_com_dorrorel_uyghur_UyghurConvert_nativeGetCaretIndex(
		JNIEnv *env, jclass cls, jstring text, jint offset, jint type) {
	Shape s;
	int r, k;
	if (shape_string(env, text, &s) == NULL) return 0;
	if (s.nglyphs == 0) {
		r = 0;
	} else if (type == VISUAL_INDEX) {
		int v = clamp(offset, 0, s.nglyphs);
		if (v < s.nglyphs) {
			k = s.vis[v];
			r = s.isltr[k] ? s.first[k] : s.last[k] + 1;
		} else {
			k = s.vis[s.nglyphs - 1];
			r = s.isltr[k] ? s.last[k] + 1 : s.first[k];
		}
	} else {
		int l = clamp(offset, 0, s.nchars);
		if (l == 0) {
			k = s.glyph[0];
			r = s.isltr[k] ? s.pos[k] : s.pos[k] + 1;
		} else {
			k = s.glyph[l - 1];
			r = s.isltr[k] ? s.pos[k] + 1 : s.pos[k];
		}
	}
	shape_free(&s);
	return r;
}

/* Character positions: VISUAL_INDEX maps a visual glyph index to the first logical char it shows,
 * LOGICAL_INDEX a logical char index to the visual index of its glyph. */
JNIEXPORT jint JNICALL Java_com_dorrorel_uyghur_UyghurConvert_nativeGetVisualOrLogicalIndex(
		JNIEnv *env, jclass cls, jstring text, jint offset, jint type) {
	Shape s;
	int r = 0;
	if (shape_string(env, text, &s) == NULL) return 0;
	if (s.nglyphs > 0)
		r = type == VISUAL_INDEX ? s.first[s.vis[clamp(offset, 0, s.nglyphs - 1)]]
			: s.pos[s.glyph[clamp(offset, 0, s.nchars - 1)]];
	shape_free(&s);
	return r;
}

/* Draws text as given, glyphs left to right from x at baseline y with no bidi reordering (one
 * left-to-right run through Canvas.drawTextRun), as the callers pass visual or padded labels. */
JNIEXPORT void JNICALL Java_com_dorrorel_uyghur_UyghurDraw_nativeDraw(
		JNIEnv *env, jclass cls, jstring text, jobject canvas, jobject paint, jfloat x, jfloat y) {
	jmethodID draw;
	jint n;
	if (text == NULL || canvas == NULL) return;
	n = (*env)->GetStringLength(env, text);
	draw = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, canvas), "drawTextRun",
			"(Ljava/lang/CharSequence;IIIIFFZLandroid/graphics/Paint;)V");
	if (draw != NULL)
		(*env)->CallVoidMethod(env, canvas, draw, text, 0, n, 0, n, x, y, JNI_FALSE, paint);
}
