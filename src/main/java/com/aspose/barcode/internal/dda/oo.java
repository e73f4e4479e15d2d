package com.aspose.barcode.internal.dda;

import com.aspose.barcode.internal.ffa.ii;
import com.aspose.barcode.internal.iit.jj;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.nnd;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ttq;
import com.aspose.barcode.internal.jpeg6.aad;
import com.aspose.barcode.internal.jpeg6.bb;
import com.aspose.barcode.internal.jpeg6.ff;
import com.aspose.barcode.internal.jpeg6.rr;
import com.aspose.barcode.internal.jpeg6.rrd;
import com.aspose.barcode.internal.jpeg6.ttd;
import com.aspose.barcode.internal.jpeg6.vv;
import com.aspose.barcode.internal.jpeg6.wwd;
import com.aspose.barcode.internal.jpeg6.xx;
import com.aspose.barcode.internal.tiff4.ww;
import com.aspose.barcode.internal.exceptions3.kkd;
import com.aspose.barcode.internal.exceptions3.vvd;
import com.aspose.barcode.internal.exceptions3.yy;
import com.aspose.barcode.internal.arrays.xxt;

public class oo {
    private short[][] a;
    private ttq b = new ttq();
    private com.aspose.barcode.internal.ssa.qq c;
    private com.aspose.barcode.internal.hha.qq d;
    private com.aspose.barcode.internal.ffa.tt e;
    private boolean f;
    private ww g;
    private bb h;
    private int i;

    /**
     * Same as the other constructor, but also gives the frame a wwd built from baseTable.
     */
    public oo( ttq sourceRect, ww settings, ttd baseTable,
              nnd srcPixels ) {
        this( sourceRect.n(), settings, srcPixels );
        this.h.a( new wwd( baseTable ) );
    }

    public oo( ttq sourceRect, ww settings,  nnd srcPixels ) {
        // Copies the rectangle into b instead of keeping the caller's object.
        sourceRect.d( b );
        a( settings );
        // One sample buffer per source component. It is sized from the frame's block layout, so
        // a(ww) must run before this allocation.
        a( new short[srcPixels.k()][] );
        try {
            for ( int i = 0; i < srcPixels.k(); i++ ) {
                b()[ i ] = new short[a().e() * a().o() * com.aspose.barcode.internal.ppa.tt.h];
            }
        } catch ( OutOfMemoryError e ) {
            // Allocation failure is reported as a framework exception with the original error
            // attached.
            throw new vvd( "FrameworkException: Not enough memory to process jpeg file.", e );
        }
    }

    public bb a() {
        return h;
    }

    public void a( bb imageFrame ) {
        h = imageFrame;
    }

    public short[][] b() {
        return a;
    }

    public void a( short[][] value ) {
        a = value;
    }

    public ttq c() {
        return b;
    }

    /**
     * Copies into the existing rectangle, so the object returned by c() earlier sees the new
     * values.
     */
    public void a( ttq value ) {
        value.d( b );
    }

    /**
     * Writes every scan in the order the frame lists them, and h.a is the current scan index
     * throughout. v() must run first because it rebuilds the MCU layout and Huffman tables for
     * that scan. c.a() and e.c() then reset per-scan state before the scan header goes out, and
     * e.b() closes the scan before the index advances.
     */
    public void a( ttd dstStream ) {
        h.a = 0;
        while ( h.a < h.m().size() ) {
            v();
            c.a();
            e.c();
            // A scan that lists more than one component is interleaved and is cut into multi-block
            // MCUs by a(int,int). A single-component scan is cut into single 8x8 blocks by
            // b(int,int).
            boolean use420Sampling = ( h.b().b.length == 1 ) ? false : true;

            rrd.a( dstStream, a().f(), ( rrd ) a().m().b( h.a ) );

            // For interleaved scans the row count i was fixed in a(ww). A single-component scan
            // instead counts rows of 8 lines over the frame height.
            int mcuHeight = use420Sampling == true
                    ? i
                    : com.aspose.barcode.internal.ppa.oo.b( h.f().i() & 0xFFFF, 8 );

            for ( int mcuRow = 0; mcuRow < mcuHeight; mcuRow++ ) {
                for ( int mcuCol = 0; mcuCol < h.f().f(); mcuCol++ ) {
                    xx mcu = use420Sampling == true ? a( mcuCol, mcuRow )
                            : b( mcuCol, mcuRow );

                    rr[] data = c.a( mcu );
                    e.a( data );
                }
            }
            e.b();
            h.a++;
        }

        g();
    }


    /**
     * Configures the frame for the colour type g.i() and compression g.h(). This covers the
     * component definitions, quantisation tables, default Huffman tables, and the scan list. Any
     * other value throws yy.
     */
    public void a( ww settingsRef ) {
        g = settingsRef;
        a( new bb() );    // Set frame to work
        h.a( g );

        c = new com.aspose.barcode.internal.ssa.qq( a() );
        switch ( g.i() ) {
            case 0: // 8-bit Grayscale
                t();
                f = false;
                switch ( g.h() ) {
                    case 0: // Default
                        e = new com.aspose.barcode.internal.ffa.ee( a() );
                        // 0xC0 and 0xC2 are the JPEG start-of-frame markers for baseline and
                        // progressive coding.
                        h.a( new vv( ( byte ) 0xC0, new ff[1] ) );
                        f = false; h.f().b()[0] = new ff( ( byte ) 1, ( byte ) 2, ( byte ) 2, ( byte ) 0, ( byte ) 0, ( byte ) 0 );
                        h.a( new jj<rrd>() );
                        h.m().b( new rrd() );
                        ( ( rrd ) h.m().b( 0 ) ).b = new int[]{0};
                        n();
                        break;
                    case 1: // Progressive
                        // Progressive output is rejected for grayscale.
                        throw new kkd();
                    default:
                        throw new yy( "CompressionType" );
                }
                break;
            case 1: // 24-bit Color
                t();
                f = false;
                switch ( g.h() ) {
                    case 0: // Default
                        e = new com.aspose.barcode.internal.ffa.ee( a() );
                        h.a( new vv( ( byte ) 0xC0, f() ) );
                        f = false;
                        h.a( o() );
                        n();
                        break;
                    case 1: // Progressive
                        e = new ii( a() );
                        h.a( new vv( ( byte ) 0xC2, f() ) );
                        h.a( new jj<rrd>( com.aspose.barcode.internal.yyt.uu.a( u() )) );
                        f = true;
                        break;
                    default:
                        throw new yy( "CompressionType" );
                }
                break;
            case 2: // 32-bit ARGB(CMYK Color)
                p();
                f = true;
                switch ( g.h() ) {
                    case 0: // Default
                        e = new com.aspose.barcode.internal.ffa.ee( a() );
                        h.a( new vv( ( byte ) 0xC0, d() ) );
                        h.a( i() );
                        break;
                    case 1: // Progressive
                        e = new ii( h );
                        h.a( new vv( ( byte ) 0xC2, d() ) );
                        h.a( k() );
                        break;
                    default:
                        throw new yy( "CompressionType" );
                }
                break;
            case 3: // 32-bit CMYK Color)
                // CMYK output needs both ICC profiles. Without them the code skips the inner
                // switch and reaches the throw below.
                if ( this.g.l() != null && this.g.m() != null ) {
                    q();
                    f = true;
                    switch ( g.h() ) {
                        case 0: // Default
                            e = new com.aspose.barcode.internal.ffa.ee( a() );
                            h.a( new vv( ( byte ) 0xC0, d() ) );
                            h.a( i() );
                            break;
                        case 1: // Progressive
                            e = new ii( h );
                            h.a( new vv( ( byte ) 0xC2, d() ) );
                            h.a( k() );
                            break;
                        default:
                            throw new yy( "CompressionType" );
                    }
                    break;
                }

                throw new com.aspose.barcode.internal.vvr.rr( "Icc profiles needed to perform saving in CMYK format." );
            case 4: // Indexed
                m();
                f = true;
                switch ( g.h() ) {
                    case 0: // Default
                        e = new com.aspose.barcode.internal.ffa.ee( h );
                        h.a( new vv( ( byte ) 0xC0, e() ) );
                        h.a( j() );
                        break;
                    case 1: // Progressive
                        e = new ii( h );
                        h.a( new vv( ( byte ) 0xC2, e() ) );
                        h.a( l() );
                        break;
                    default:
                        throw new yy( "CompressionType" );
                }
                break;
            default:
                throw new yy( "ColorType" );
        }

        // Frame size comes from the source rectangle. The 0xFFFF masks read the values as unsigned
        // 16-bit numbers.
        h.f().d( ( int ) ( c().f() & 0xFFFF ) );
        h.f().e( ( int ) ( c().g() & 0xFFFF ) );

        // Folds each component's factors into the frame's maximum horizontal and vertical sampling
        // factors, which the MCU sizes below depend on.
        for ( ff component : h.f().b() ) {
            h.f().a( xxt.b( h.f().d(), component.d() & 0xFF ) );
            h.f().c( xxt.b( h.f().g(), component.n() & 0xFF ) );
        }

        // i is the number of interleaved MCU rows, counted in units of 8 lines times the maximum
        // vertical factor, and a(ttd) uses it as the row bound.
        i = com.aspose.barcode.internal.ppa.oo.b( h.f().i() & 0xFFFF, h.f().g() * 8 );
        int tmpMcuWidth = com.aspose.barcode.internal.ppa.oo.d( h.f().i() & 0xFFFF, h.f().g() * 8 );
        int mcuW = com.aspose.barcode.internal.ppa.oo.d( h.f().h() & 0xFFFF, h.f().d() * 8 );
        h.c( com.aspose.barcode.internal.ppa.oo.b( tmpMcuWidth, 8 ) );
        h.g( com.aspose.barcode.internal.ppa.oo.b( mcuW, 8 ) );

    }

    /**
     * Four components with ids 1 to 4. Every sampling factor is 1, and the Cb and Cr entries refer
     * to table 1 while Y and K use table 0.
     */
    private static ff[] d() {
        ff[] components = new ff[4];
        // 1 component: Y(Y,Cb,Cr,K)
        components[0] = new ff( ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );
        // 2 component: Cb(Y,Cb,Cr,K)
        components[1] = new ff( ( byte ) 2, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 1, ( byte ) 1 );
        // 3 component: Cr(Y,Cb,Cr,K)
        components[2] = new ff( ( byte ) 3, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 1, ( byte ) 1 );
        // 4 component: K(Y,Cb,Cr,K)
        components[3] = new ff( ( byte ) 4, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );
        return components;
    }

    /**
     * Three components with ids starting at 0, all sharing table 0.
     */
    private static ff[] e() {
        ff[] components = new ff[3];

        // 1 component: Y(Y,Cb,Cr)
        components[0] = new ff( ( byte ) 0, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        // 2 component: Cb(Y,Cb,Cr)
        components[1] = new ff( ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        // 3 component: Cr(Y,Cb,Cr)
        components[2] = new ff( ( byte ) 2, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        return components;
    }

    /**
     * Y is sampled at 2x2 and Cb and Cr at 1x1, each of the chroma components referring to table
     * 1.
     */
    private static ff[] f() {
        ff[] components = new ff[3];

        // 1 component: Y(Y,Cb,Cr)
        components[0] = new ff( ( byte ) 1, ( byte ) 2, ( byte ) 2, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        // 2 component: Cb(Y,Cb,Cr)
        components[1] = new ff( ( byte ) 2, ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 1 );

        // 3 component: Cr(Y,Cb,Cr)
        components[2] = new ff( ( byte ) 3, ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 1 );

        return components;
    }

    /**
     * Builds one interleaved MCU. For each scan component it copies 8*e() pixel rows of 8*d()
     * samples, splits them into 8x8 blocks, and places the blocks in scan-component order.
     */
    private xx a( int mcuColl, int mcuRow ) {
        rrd scanSettings = ( rrd ) h.m().b( h.a );
        xx mcu = new xx( h.a() );
        // Indexed by component id rather than by position in the scan, so every component id must
        // be below tt.i.
        short[][] mcuRGBdata = new short[com.aspose.barcode.internal.ppa.tt.i][];

        int zagPos = 0;

        // allocate a buffer for each component of the scan
        for ( int collIndex = 0; collIndex < scanSettings.b.length; collIndex++ ) {
            int currentColl = scanSettings.b[ collIndex ];
            // A component listed twice in one scan reuses its buffer instead of getting a second
            // one.
            if ( mcuRGBdata[ currentColl ] == null ) {
                mcuRGBdata[ currentColl ] = new short[scanSettings.e() * scanSettings.d() * com.aspose.barcode.internal.ppa.tt.h];
            }
        }

        // copy the MCU rows of every component
        for ( int cRow = mcuRow * 8 * scanSettings.e(); cRow < ( mcuRow + 1 ) * 8 * scanSettings.e(); cRow++ ) {
            for ( int collIndex = 0; collIndex < scanSettings.b.length; collIndex++ ) {
                int currentColl = scanSettings.b[ collIndex ];
                // The source offset treats each component plane as rows of h.o() block-widths,
                // each block 8 samples wide.
                System.arraycopy( a[ currentColl ], ( cRow * h.o() + mcuColl * scanSettings.d() ) * 8,
                        mcuRGBdata[ scanSettings.b[ collIndex ] ], zagPos, 8 * scanSettings.d() );
            }

            zagPos += 8 * scanSettings.d();
        }

        int mcuInd = 0;
        for ( int collIndex = 0; collIndex < scanSettings.b.length; collIndex++ ) {
            int currentColl = scanSettings.b[ collIndex ];
            ff component = h.f().b()[ scanSettings.b[ collIndex ] ];

            // logically split MCU on to 8x8 blocks per component
            short[][] mcuBlocks = new short[8 * scanSettings.e()][];
            for ( int i = 0; i < ( 8 * scanSettings.e() ); i++ ) {
                mcuBlocks[ i ] = new short[8 * scanSettings.d()];
                System.arraycopy( mcuRGBdata[ currentColl & 0xFF ],
                        ( i * ( 8 * scanSettings.e() ) ), mcuBlocks[ i ], 0, ( 8 * scanSettings.d() ) );
            }

            // Runs the block rows through the transform chosen by the component's f() value before
            // they are cut into blocks.
            mcuBlocks = d.a( component.f() & 0xFF ).a( mcuBlocks );

            // blocks 8x8 per component
            for ( int i = 0; i < component.j(); i++ ) {
                for ( int j = 0; j < component.l(); j++ ) {
                    mcu.a()[ mcuInd ] = new rr();
                    int zBlock = 0;
                    // Each block is stored row-major, with 8 samples per row and 64 in total.
                    for ( int rowPos = 0; rowPos < 8; rowPos++ ) {
                        for ( int collPos = 0; collPos < 8; collPos++ ) {
                            mcu.a()[ mcuInd ].a()[ zBlock++ ] = mcuBlocks[ i * 8 + rowPos ][ j * 8 + collPos ];
                        }
                    }
                    mcuInd++;
                }
            }
        }
        return mcu;
    }

    /**
     * Builds a one-block MCU for a single-component scan from 8 consecutive rows of the scan's
     * only component.
     */
    private xx b( int mcuCol, int mcuRow ) {
        int currentComponent = ( ( rrd ) h.m().b( h.a ) ).b[ 0 ];
        int zagPos = 0;

        xx mcu = new xx( 1 );
        short[] mcuRGBdata = new short[com.aspose.barcode.internal.ppa.tt.h];
        for ( int cRow = mcuRow * 8; cRow < ( mcuRow + 1 ) * 8; cRow++ ) {
            System.arraycopy( a[ currentComponent ], ( cRow * h.o() + mcuCol ) * 8,
                    mcuRGBdata, zagPos, 8 );
            zagPos += 8;
        }
        mcu.a()[ 0 ] = new rr();
        mcu.a()[ 0 ].a( mcuRGBdata );
        return mcu;
    }

    private void g() {
    }

    /**
     * Dry-run pass over every MCU of the current scan. It uses e.d() and e.b(...) instead of the
     * writing calls, and its mcuHeight choice must match the one in a(ttd) so that it sees the
     * same blocks.
     */
    private com.aspose.barcode.internal.ooa.tt[] h() {
        c.a();
        e.d();
        boolean use420Sampling = ( h.b().b.length == 1 ) ? false : true;
        int mcuHeight = use420Sampling == true ? i : com.aspose.barcode.internal.ppa.oo.b( h.f().i() & 0xFFFF, 8 );

        for ( int mcuRow = 0; mcuRow < mcuHeight; mcuRow++ ) {
            for ( int mcuCol = 0; mcuCol < h.f().f(); mcuCol++ ) {
                xx mcu = use420Sampling == true ? a( mcuCol, mcuRow )
                        : b( mcuCol, mcuRow );

                rr[] data = c.a( mcu );
                e.b( data );
            }
        }

        return e.a();
    }

    /**
     * Baseline multi-component output with one single-component scan per component, four scans in
     * all.
     */
    private jj<rrd> i() {
        jj<rrd> scans = new jj<rrd>();
        for ( int i = 0; i < 4; i++ ) {
            rrd scan = new rrd();
            scan.b = new int[]{i};
            scans.b( scan );
        }
        return scans;
    }

    private com.aspose.barcode.internal.iit.jj<rrd> j() {
        com.aspose.barcode.internal.iit.jj<rrd> scans = new com.aspose.barcode.internal.iit.jj<rrd>();

        // single all scan
        rrd allScan = new rrd();
        allScan.b = new int[]{0, 1, 2};
        scans.b( allScan );
        return scans;
    }

    /**
     * Progressive script repeated for each of four components, one component per scan. First the
     * DC band, then the AC bands 1 to 5 and 6 to 63, then refinement scans. A refinement scan must
     * follow the first scan of the same band.
     */
    private com.aspose.barcode.internal.iit.jj<rrd> k() {
        com.aspose.barcode.internal.iit.jj<rrd> scans = new com.aspose.barcode.internal.iit.jj<rrd>();

        // first scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            rrd zeroScan = new rrd( ( byte ) 0, ( byte ) 0, 0, 1, 1 );
            zeroScan.b = new int[]{componentIndex};
            scans.b( zeroScan );
        }

        // second scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            rrd firstScan = new rrd( ( byte ) 1, ( byte ) 5, 0, 2, 1 );
            firstScan.b = new int[]{componentIndex};
            scans.b( firstScan );
        }

        // third scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            rrd secondScan = new rrd( ( byte ) 6, ( byte ) 63, 0, 2, 1 );
            secondScan.b = new int[]{componentIndex};
            scans.b( secondScan );
        }

        // forth scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            rrd backFirstScan = new rrd( ( byte ) 1, ( byte ) 63, 2, 1, 1 );
            backFirstScan.b = new int[]{componentIndex};
            scans.b( backFirstScan );
        }

        // backward fifth scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            rrd backZeroScan = new rrd( ( byte ) 0, ( byte ) 0, 1, 0, 1 );
            backZeroScan.b = new int[]{componentIndex};
            scans.b( backZeroScan );
        }

        // backward sixth scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            rrd backSecondScan = new rrd( ( byte ) 1, ( byte ) 63, 1, 0, 1 );
            backSecondScan.b = new int[]{componentIndex};
            scans.b( backSecondScan );
        }
        return scans;
    }

    /**
     * The same progressive script as k(), for three components.
     */
    private com.aspose.barcode.internal.iit.jj<rrd> l() {
        com.aspose.barcode.internal.iit.jj<rrd> scans = new com.aspose.barcode.internal.iit.jj<rrd>();

        // first scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            rrd zeroScan = new rrd( ( byte ) 0, ( byte ) 0, 0, 1, 1 );
            zeroScan.b = new int[]{componentIndex};
            scans.b( zeroScan );
        }

        // second scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            rrd firstScan = new rrd( ( byte ) 1, ( byte ) 5, 0, 2, 1 );
            firstScan.b = new int[]{componentIndex};
            scans.b( firstScan );
        }

        // third scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            rrd secondScan = new rrd( ( byte ) 6, ( byte ) 63, 0, 2, 1 );
            secondScan.b = new int[]{componentIndex};
            scans.b( secondScan );
        }

        // forth scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            rrd backFirstScan = new rrd( ( byte ) 1, ( byte ) 63, 2, 1, 1 );
            backFirstScan.b = new int[]{componentIndex};
            scans.b( backFirstScan );
        }

        // backward fifth scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            rrd backZeroScan = new rrd( ( byte ) 0, ( byte ) 0, 1, 0, 1 );
            backZeroScan.b = new int[]{componentIndex};
            scans.b( backZeroScan );
        }

        // backward sixth scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            rrd backSecondScan = new rrd( ( byte ) 1, ( byte ) 63, 1, 0, 1 );
            backSecondScan.b = new int[]{componentIndex};
            scans.b( backSecondScan );
        }
        return scans;
    }

    private void m() {
        // A single quantisation table keyed 0, set up for indexed output.
        a().b( new com.aspose.barcode.internal.iit.ww<Byte, aad>() );
        a().a( new com.aspose.barcode.internal.iit.ww<Byte, com.aspose.barcode.internal.ooa.tt>() );

        a().j().a(
            Byte.valueOf( ( byte ) 0 ), aad.a( ( byte ) 0, com.aspose.barcode.internal.ppa.ee.j, g.k(), true ) );
    }

    /**
     * Default Huffman tables keyed 0, 1, 16 and 17. The keys pair with the two byte arguments
     * passed to each table.
     */
    private void n() {
        a().d().a(
            Byte.valueOf( ( byte ) 0 ), new com.aspose.barcode.internal.ooa.tt( ( byte ) 0, ( byte ) 0,
                com.aspose.barcode.internal.ppa.ee.h, com.aspose.barcode.internal.ppa.ee.i ) );
        a().d().a(
            Byte.valueOf( ( byte ) 1 ), new com.aspose.barcode.internal.ooa.tt( ( byte ) 1, ( byte ) 0,
                com.aspose.barcode.internal.ppa.ee.c, com.aspose.barcode.internal.ppa.ee.d ) );
        a().d().a(
            Byte.valueOf( ( byte ) 16 ), new com.aspose.barcode.internal.ooa.tt( ( byte ) 0, ( byte ) 1,
                com.aspose.barcode.internal.ppa.ee.f, com.aspose.barcode.internal.ppa.ee.g ) );
        a().d().a(
            Byte.valueOf( ( byte ) 17 ), new com.aspose.barcode.internal.ooa.tt( ( byte ) 1, ( byte ) 1,
                com.aspose.barcode.internal.ppa.ee.a, com.aspose.barcode.internal.ppa.ee.b ) );
    }

    /**
     * Baseline colour output with all three components interleaved in one scan.
     */
    private jj<rrd> o() {
        jj<rrd> scans = new jj<rrd>();

        // single all scan
        rrd allScan = new rrd();
        allScan.b = new int[]{0, 1, 2};
        scans.b( allScan );
        return scans;
    }

    private void p() {
        // Quantisation tables 0 and 1 are built from the ppa.qq tables with the quality setting
        // from g.k().
        a().b( new com.aspose.barcode.internal.iit.ww<Byte, aad>() );
        a().a( new com.aspose.barcode.internal.iit.ww<Byte, com.aspose.barcode.internal.ooa.tt>() );
        a().j().a(
            Byte.valueOf( ( byte ) 0 ), aad.a( ( byte ) 0, com.aspose.barcode.internal.ppa.qq.a, g.k(), true ) );
        a().j().a(
            Byte.valueOf( ( byte ) 1 ), aad.a( ( byte ) 1, com.aspose.barcode.internal.ppa.qq.b, g.k(), true ) );
    }

    private void q() {
        // Same as p(), but built from the ppa.rr tables.
        a().b( new com.aspose.barcode.internal.iit.ww<Byte, aad>() );
        a().a( new com.aspose.barcode.internal.iit.ww<Byte, com.aspose.barcode.internal.ooa.tt>() );
        a().j().a(
            Byte.valueOf( ( byte ) 0 ), aad.a( ( byte ) 0, com.aspose.barcode.internal.ppa.rr.a, g.k(), true ) );
        a().j().a(
            Byte.valueOf( ( byte ) 1 ), aad.a( ( byte ) 1, com.aspose.barcode.internal.ppa.rr.b, g.k(), true ) );
    }

    private void r() {
        h.a( new jj<rrd>() );

        rrd allScan = new rrd();
        allScan.b = new int[]{1};
        h.m().b( allScan );
    }

    /**
     * Progressive script for component 1 alone. It also redefines that component with sampling
     * factors of 1.
     */
    private void s() {
        h.f().b()[ 1 ] = new ff( ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        h.a( new jj<rrd>() );

        // first scan
        rrd firstScan = new rrd( ( byte ) 0, ( byte ) 0, 1, 0, 1 );
        firstScan.b = new int[]{1};
        h.m().b( firstScan );

        // second scan
        rrd secondScan = new rrd( ( byte ) 1, ( byte ) 5, 0, 0, 1 );
        secondScan.b = new int[]{1};
        h.m().b( secondScan );

        // third scan
        rrd thirdScan = new rrd( ( byte ) 6, ( byte ) 63, 0, 0, 1 );
        thirdScan.b = new int[]{1};
        h.m().b( thirdScan );

        // forth scan
        rrd forthScan = new rrd( ( byte ) 1, ( byte ) 63, 0, 2, 1 );
        forthScan.b = new int[]{1};
        h.m().b( forthScan );

        // backward fifth scan
        rrd fifthScan = new rrd( ( byte ) 0, ( byte ) 0, 1, 1, 1 );
        fifthScan.b = new int[]{1};
        h.m().b( fifthScan );

        // backward sixth scan
        rrd sixthScan = new rrd( ( byte ) 1, ( byte ) 63, 0, 1, 1 );
        sixthScan.b = new int[]{1};
        h.m().b( sixthScan );
    }

    private void t() {
        // Quantisation tables 0 and 1 are built from ppa.ee.j and ppa.ee.e with the quality
        // setting from g.k().
        a().b( new com.aspose.barcode.internal.iit.ww<Byte, aad>() );
        a().a( new com.aspose.barcode.internal.iit.ww<Byte, com.aspose.barcode.internal.ooa.tt>() );

        a().j().a(
            Byte.valueOf( ( byte ) 0 ), aad.a( ( byte ) 0, com.aspose.barcode.internal.ppa.ee.j, g.k(), true ) );

        a().j().a(
            Byte.valueOf( ( byte ) 1 ), aad.a( ( byte ) 1, com.aspose.barcode.internal.ppa.ee.e, g.k(), true ) );
    }

    /**
     * Colour progressive script. DC for all three components goes out interleaved first. Then come
     * the AC band scans, each for one component, and finally the refinement scans. Refinements of
     * a band must come after its first scan.
     */
    private rrd[] u() {
        com.aspose.barcode.internal.iit.jj<rrd> scans = new com.aspose.barcode.internal.iit.jj<rrd>( 10 );

        // first scan
        scans.b( new rrd( ( byte ) 0, ( byte ) 0, 0, 1, new int[]{0, 1, 2} ) );

        // second scan
        scans.b( new rrd( ( byte ) 1, ( byte ) 5, 0, 2, new int[]{0} ) );
        scans.b( new rrd( ( byte ) 1, ( byte ) 63, 0, 1, new int[]{2} ) );
        scans.b( new rrd( ( byte ) 1, ( byte ) 63, 0, 1, new int[]{1} ) );

        // third scan
        scans.b( new rrd( ( byte ) 6, ( byte ) 63, 0, 2, new int[]{0} ) );

        // backward first scan
        scans.b( new rrd( ( byte ) 1, ( byte ) 63, 2, 1, new int[]{0} ) );

        // backward second scan
        scans.b( new rrd( ( byte ) 0, ( byte ) 0, 1, 0, new int[]{0, 1, 2} ) );

        // backward sixth scan
        scans.b( new rrd( ( byte ) 1, ( byte ) 63, 1, 0, new int[]{2} ) );
        scans.b( new rrd( ( byte ) 1, ( byte ) 63, 1, 0, new int[]{1} ) );
        scans.b( new rrd( ( byte ) 1, ( byte ) 63, 1, 0, new int[]{0} ) );
        return ( rrd[] ) scans.toArray( new rrd[0] );
    }

    /**
     * Sets up the current scan before it is encoded. It rewrites the component sampling fields and
     * the per-scan block list, so it has to run again for every scan rather than once per frame.
     */
    private void v() {
        rrd scanSettings = ( rrd ) h.m().b( h.a );

        // A single-component scan is non-interleaved. Every sampling count is forced to 1, so each
        // MCU holds exactly one block of that component.
        if ( scanSettings.b.length == 1 ) {
            h.f().b( com.aspose.barcode.internal.ppa.oo.b( h.f().h() & 0xFFFF, 8 ) ); // MCU width
            h.d( h.f().b()[ scanSettings.b[ 0 ] ].n() & 0xFF ); // MCU height

            h.f().b()[ scanSettings.b[ 0 ] ].g( 1 );
            h.f().b()[ scanSettings.b[ 0 ] ].f( 1 );
            h.f().b()[ scanSettings.b[ 0 ] ].c( 1 );
            h.f().b()[ scanSettings.b[ 0 ] ].d( 1 );

            // The block-membership list has one entry because the MCU has a single block. h.a(1)
            // records that block count.
            scanSettings.a( new int[1] );
            scanSettings.c()[ 0 ] = scanSettings.b[ 0 ];

            h.a( 1 );
            scanSettings.c( 1 );
            scanSettings.d( 1 );
        } else {
            h.f().b( com.aspose.barcode.internal.ppa.oo.b( h.f().h() & 0xFFFF, h.f().d() * 8 ) );
            h.d( com.aspose.barcode.internal.ppa.oo.b( h.f().i() & 0xFFFF, h.f().g() * 8 ) );

            //fill scan components

            h.a( 0 );
            scanSettings.c( 0 );
            scanSettings.d( 0 );

            for ( int i = 0; i < scanSettings.b.length; i++ ) {
                ff component = h.f().b()[ scanSettings.b[ i ] ];

                // The working sampling counts are restored from the component's declared factors,
                // since an earlier single-component scan may have forced them to 1.
                component.g( component.d() & 0xFF );
                component.f( component.n() & 0xFF );

                // The scan keeps the largest horizontal and vertical factor among its components.
                scanSettings.c( xxt.b( scanSettings.d(), component.d() & 0xFF ) );
                scanSettings.d( xxt.b( scanSettings.e(), component.n() & 0xFF ) );

                component.e( component.j() * component.l() );

                // Block counts across and down for this component, scaled by its factor relative
                // to the frame's maximum factor.
                component.a = com.aspose.barcode.internal.ppa.oo.b( ( h.f().h() & 0xFFFF ) * ( component.d() & 0xFF ), h.f().d() * 8 );
                component.b( com.aspose.barcode.internal.ppa.oo.b( ( h.f().i() & 0xFFFF ) * ( component.n() & 0xFF ), h.f().g() * 8 ) );

                // The remainder gives how many block columns fall in the last MCU. A remainder of
                // zero means that MCU is full, so the full count is used instead. For example, 12
                // columns with 2 per MCU gives a remainder of 0, so 2 is used, while 13 gives 1.
                int ml = component.a % component.l();
                if ( ml == 0 ) {
                    ml = component.l();
                }
                component.c( ml );

                int md = component.e() % component.j();
                if ( md == 0 ) {
                    md = component.j();
                }
                component.d( md );

                // Appends the component id once per block it contributes, and h.a() counts the
                // MCU's blocks. The list therefore stays in component order with each component's
                // blocks kept together.
                int bi = component.i();
                while ( bi-- > 0 ) {
                    int i2 = h.a();
                    h.a( i2 + 1 );
                    scanSettings.c()[ i2 ] = scanSettings.b[ i ];
                }
            }
        }

        // Calculate Huffman encoder tables for each scan used
        ff[] scancomponents = new ff[h.b().b.length];
        for ( int i = 0; i < h.b().b.length; i++ ) {
            scancomponents[ i ] = h.f().b()[ h.b().b[ i ] ];
        }

        d =
                new com.aspose.barcode.internal.hha.qq( scancomponents, h.f().d(), h.f().g() );

        // When f is set, h() makes a full pass over the image to gather Huffman tables before the
        // real encoding. The tables it returns replace entries with the same key. This happens for
        // progressive output and for the CMYK and indexed baseline paths alike.
        if ( f ) {
            // Add progressive scan huffman data
            for ( com.aspose.barcode.internal.ooa.tt utHuffmanTable : h() ) {
                h.d().a( Byte.valueOf( utHuffmanTable.a ), utHuffmanTable );
            }
        }
        // Only tables for which m() is false are handed to the builder, so tables already marked
        // by m() are left unchanged.
        for ( com.aspose.barcode.internal.ooa.tt utHuffmanTable : h.d().h() ) {
            if ( !utHuffmanTable.m() ) {
                com.aspose.barcode.internal.ooa.tt.a( h.k().a(), new com.aspose.barcode.internal.ooa.tt[]{utHuffmanTable} );
            }
        }
    }
}
