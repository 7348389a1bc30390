package tech.solnonia.boot.common;

/**
 * Maps lowercase file extensions, used as field names, to MIME type strings for download
 * responses. Several extensions share one value: ai, eps and ps; jpeg, jpg and jpe; the three
 * x-director and four x-koan entries. A lookup from MIME type back to an extension therefore has
 * no single answer, and the extension chosen depends on which field is read. Some names clash with
 * Java words or common terms (t, tr, me, ms, src, dir), so look them up by field name, not by
 * meaning. Values are plain string constants, so compare them with equals. anytype is the generic
 * binary type for content that matches no listed extension. The comment groups (audio, chemical,
 * image, text, video) are only for reading; model/ entries sit under image and ice sits under
 * video. A new extension needs its own field even when its type already exists under another name.
 */
public class DownloadFileType {
    /**
     * 任意二进制数据
     */
    public static final String anytype = "application/octet-stream";

    /**
     * ez 文件
     */
    public static final String ez = "application/andrew-inset";

    /**
     * hqx 文件
     */
    public static final String hqx = "application/mac-binhex40";

    /**
     * cpt 文件
     */
    public static final String cpt = "application/mac-compactpro";

    /**
     * DOC 文件
     */
    public static final String doc = "application/msword";

    /**
     * oda 文件
     */
    public static final String oda = "application/oda";

    /**
     * PDF 文件
     */
    public static final String pdf = "application/pdf";

    /**
     * AI 文件
     */
    public static final String ai = "application/postscript";

    /**
     * EPS 文件
     */
    public static final String eps = "application/postscript";

    /**
     * PS 文件
     */
    public static final String ps = "application/postscript";

    /**
     * SMI 文件
     */
    public static final String smi = "application/smil";

    /**
     * SMIL 文件
     */
    public static final String smil = "application/smil";

    /**
     * mif 文件
     */
    public static final String mif = "application/vnd.mif";

    /**
     * xls 文件
     */
    public static final String xls = "application/vnd.ms-excel";

    /**
     * ppt 文件
     */
    public static final String ppt = "application/vnd.ms-powerpoint";

    /**
     * wbxml 文件 vnd
     */
    public static final String wbxml = "application/vnd.wap.wbxml";

    /**
     * wmlc 文件 vnd
     */
    public static final String wmlc = "application/vnd.wap.wmlc";

    /**
     * wmlsc 文件
     */
    public static final String wmlsc = "application/vnd.wap.wmlscriptc";

    /**
     * bcpio 文件
     */
    public static final String bcpio = "application/x-bcpio";

    /**
     * vcd 文件
     */
    public static final String vcd = "application/x-cdlink";

    /**
     * pgn 文件
     */
    public static final String pgn = "application/x-chess-pgn";

    /**
     * cpio 文件
     */
    public static final String cpio = "application/x-cpio";

    /**
     * csh 文件 --C Shell 脚本
     */
    public static final String csh = "application/x-csh";

    /**
     * dcr 文件
     */
    public static final String dcr = "application/x-director";

    /**
     * dir 文件
     */
    public static final String dir = "application/x-director";

    /**
     * dxr 文件
     */
    public static final String dxr = "application/x-director";

    /**
     * dvi 文件
     */
    public static final String dvi = "application/x-dvi";

    /**
     * spl 文件 -- FutureSplash 动画
     */
    public static final String spl = "application/x-futuresplash";

    /**
     * gtar 文件
     */
    public static final String gtar = "application/x-gtar";

    /**
     * hdf 文件
     */
    public static final String hdf = "application/x-hdf";

    /**
     * js 文件
     */
    public static final String js = "application/x-javascript";

    /**
     * skp 文件
     */
    public static final String skp = "application/x-koan";
    /**
     * skd 文件
     */
    public static final String skd = "application/x-koan";
    /**
     * skt 文件
     */
    public static final String skt = "application/x-koan";
    /**
     * skm 文件
     */
    public static final String skm = "application/x-koan";

    /**
     * latex 文件
     */
    public static final String latex = "application/x-latex";

    /**
     * nc 文件
     */
    public static final String nc = "application/x-netcdf";

    /**
     * cdf 文件
     */
    public static final String cdf = "application/x-netcdf";

    /**
     * sh 文件
     */
    public static final String sh = "application/x-sh";

    /**
     * shar 文件
     */
    public static final String shar = "application/x-shar";

    /**
     * swf 文件
     */
    public static final String swf = "application/x-shockwave-flash";

    /**
     * sit 文件
     */
    public static final String sit = "application/x-stuffit";

    /**
     * sv4cpio 文件
     */
    public static final String sv4cpio = "application/x-sv4cpio";

    /**
     * sv4crc 文件
     */
    public static final String sv4crc = "application/x-sv4crc";

    /**
     * tar 文件
     */
    public static final String tar = "application/x-tar";

    /**
     * tcl 文件 --Tcl 脚本
     */
    public static final String tcl = "application/x-tcl";

    /**
     * tex 文件
     */
    public static final String tex = "application/x-tex";

    /**
     * texinfo 文件
     */
    public static final String texinfo = "application/x-texinfo";

    /**
     * texi 文件
     */
    public static final String texi = "application/x-texinfo";

    /**
     * t 文件
     */
    public static final String t = "application/x-troff";
    /**
     * tr 文件
     */
    public static final String tr = "application/x-troff";
    /**
     * roff 文件
     */
    public static final String roff = "application/x-troff";

    /**
     * man 文件
     */
    public static final String man = "application/x-troff-man";

    /**
     * me 文件
     */
    public static final String me = "application/x-troff-me";

    /**
     * ms 文件
     */
    public static final String ms = "application/x-troff-ms";

    /**
     * ustar 文件
     */
    public static final String ustar = "application/x-ustar";

    /**
     * src 文件
     */
    public static final String src = "application/x-wais-source";

    /**
     * xhtml 文件
     */
    public static final String xhtml = "application/xhtml+xml";
    /**
     * xht 文件
     */
    public static final String xht = "application/xhtml+xml";

    /**
     * zip 文件
     */
    public static final String zip = "application/zip";

    // audio
    /**
     * au 文件
     */
    public static final String au = "audio/basic";

    /**
     * snd 文件
     */
    public static final String snd = "audio/basic";

    /**
     * mid 文件
     */
    public static final String mid = "audio/midi";
    /**
     * midi 文件
     */
    public static final String midi = "audio/midi";
    /**
     * kar 文件
     */
    public static final String kar = "audio/midi";

    /**
     * mpga 文件
     */
    public static final String mpga = "audio/mpeg";
    /**
     * mp2 文件
     */
    public static final String mp2 = "audio/mpeg";
    /**
     * mp3 文件
     */
    public static final String mp3 = "audio/mpeg";

    /**
     * aif 文件
     */
    public static final String aif = "audio/x-aiff";
    /**
     * aiff 文件
     */
    public static final String aiff = "audio/x-aiff";
    /**
     * aifc 文件
     */
    public static final String aifc = "audio/x-aiff";

    /**
     * m3u 文件
     */
    public static final String m3u = "audio/x-mpegurl";

    /**
     * ram 文件 -- RealAudio 音乐文件， 有声杂志
     */
    public static final String ram = "audio/x-pn-realaudio";

    /**
     * rm 文件 -- RealAudio 音乐文件， 有声杂志   <EMBED SRC="/media/xxx.rm" HEIGHT=180 WIDTH=240 CONTROLS=imagewindow AUTOSTART=true CONSOLE=one>
     */
    public static final String rm = "audio/x-pn-realaudio";

    /**
     * rpm 文件 -- RealAudio 音乐文件， 有声杂志
     */
    public static final String rpm = "audio/x-pn-realaudio-plugin";

    /**
     * ra 文件 -- RealAudio 音乐文件， 有声杂志
     */
    public static final String ra = "audio/x-realaudio";

    /**
     * wav 文件 -- 音频
     */
    public static final String wav = "audio/x-wav";

    // chemical

    /**
     * pdb 文件 -- PDB 三维化学结构
     */
    public static final String pdb = "chemical/x-pdb";

    /**
     * xyz 文件 -- XYZ 三维化学结构
     */
    public static final String xyz = "chemical/x-xyz";

    // image

    /**
     * bmp 文件 -- Bitmap 图片
     */
    public static final String bmp = "image/bmp";

    /**
     * gif 文件 -- Gif 图片
     */
    public static final String gif = "image/gif";

    /**
     * ief 文件 -- Image Exchange Format 图片
     */
    public static final String ief = "image/ief";

    /**
     * jpeg 文件 -- Jpeg 图片
     */
    public static final String jpeg = "image/jpeg";

    /**
     * jpg 文件 -- Jpg 图片
     */
    public static final String jpg = "image/jpeg";

    /**
     * jpe 文件 -- Jpe 图片
     */
    public static final String jpe = "image/jpeg";

    /**
     * png 文件 -- png 网络图片
     */
    public static final String png = "image/png";

    /**
     * tiff 文件 -- Tiff tag 图片
     */
    public static final String tiff = "image/tiff";

    /**
     * tif 文件 -- Tif tag 图片
     */
    public static final String tif = "image/tiff";

    /**
     * djvu 文件 -- 多页面图片
     */
    public static final String djvu = "image/vnd.djvu";

    /**
     * djv 文件 -- 多页面图片
     */
    public static final String djv = "image/vnd.djvu";

    /**
     * wbmp 文件 -- WAP 位图
     */
    public static final String wbmp = "image/vnd.wap.wbmp";

    /**
     * ras 文件 -- Sun raster 图片
     */
    public static final String ras = "image/x-cmu-raster";

    /**
     * pnm 文件 -- PBM Anymap 图片
     */
    public static final String pnm = "image/x-portable-anymap";
    /**
     * pbm 文件 -- PBM Bitmap 图片
     */
    public static final String pbm = "image/x-portable-bitmap";
    /**
     * pgm 文件 -- PBM Graymap 图片
     */
    public static final String pgm = "image/x-portable-graymap";
    /**
     * ppm 文件 -- PBM Pixmap 图片
     */
    public static final String ppm = "image/x-portable-pixmap";
    /**
     * rgb 文件 -- RGB 图片
     */
    public static final String rgb = "image/x-rgb";
    /**
     * xbm 文件 -- Xbm 图片
     */
    public static final String xbm = "image/x-xbitmap";
    /**
     * xpm 文件 -- Xpm 图片
     */
    public static final String xpm = "image/x-xpixmap";
    /**
     * xwd 文件 -- Xwindow dump（xwd） 图片
     */
    public static final String xwd = "image/x-xwindowdump";

    /**
     * igs 文件 -- Iges 图片
     */
    public static final String igs = "model/iges";

    /**
     * iges 文件 -- Iges 图片
     */
    public static final String iges = "model/iges";

    /**
     * msh 文件 -- 三维图片
     */
    public static final String msh = "model/mesh";

    /**
     * mesh 文件 -- 三维图片
     */
    public static final String mesh = "model/mesh";

    /**
     * silo 文件 -- Neutral 三维图片
     */
    public static final String silo = "model/mesh";

    /**
     * wrl 文件 -- Vrml 图片
     */
    public static final String wrl = "model/vrml";

    /**
     * vrml 文件 -- Vrml 图片
     */
    public static final String vrml = "model/vrml";

    // text

    /**
     * css 文件 -- 串样式单（css）
     */
    public static final String css = "text/css";

    /**
     * html 文件 -- 标记型文档（html）
     */
    public static final String html = "text/html";

    /**
     * htm 文件 -- 标记型文档（html）
     */
    public static final String htm = "text/html";

    /**
     * asc 文件 -- ASCII 文本文件
     */
    public static final String asc = "text/plain";

    /**
     * txt 文件 -- 文本文件
     */
    public static final String txt = "text/plain";

    /**
     * rtx 文件 -- Rich Text Format 文本
     */
    public static final String rtx = "text/richtext";

    /**
     * rtf 文件 -- RTF 文本
     */
    public static final String rtf = "text/rtf";

    /**
     * sgml 文件 -- 标记型文档（sgml）
     */
    public static final String sgml = "text/sgml";

    /**
     * sgm 文件 -- 标记型文档（sgml）
     */
    public static final String sgm = "text/sgml";

    /**
     * tsv 文件        数据
     */
    public static final String tsv = "text/tab-separated-values";

    /**
     * wml 文件  vnd
     */
    public static final String wml = "text/vnd.wap.wml";

    /**
     * wmls 文件  vnd
     */
    public static final String wmls = "text/vnd.wap.wmlscript";

    /**
     * etx 文件   setext
     */
    public static final String etx = "text/x-setext";

    /**
     * xsl 文件
     */
    public static final String xsl = "text/xml";

    /**
     * xml 文件
     */
    public static final String xml = "text/xml";



    //视频
    /**
     * mpeg 文件   视频
     */
    public static final String mpeg = "video/mpeg";

    /**
     * mpg 文件   视频
     */
    public static final String mpg = "video/mpeg";

    /**
     * mpe 文件   视频
     */
    public static final String mpe = "video/mpeg";

    /**
     * qt 文件   视频
     */
    public static final String qt = "video/quicktime";

    /**
     * mov 文件   视频
     */
    public static final String mov = "video/quicktime";

    /**
     * mxu 文件   视频
     */
    public static final String mxu = "video/vnd.mpegurl";

    /**
     * avi 文件   视频
     */
    public static final String avi = "video/x-msvideo";

    /**
     * movie 文件   视频
     */
    public static final String movie = "video/x-sgi-movie";

    /**
     * ice 文件   CoolTalk
     */
    public static final String ice = "x-conference/x-cooltalk";

    /**
     * mp4 文件   视频
     */
    public static final String mp4 = "video/mp4";
}
