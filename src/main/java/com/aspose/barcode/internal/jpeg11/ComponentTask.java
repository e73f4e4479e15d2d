/*
 * Encodes one component's samples into a stream: writeTo builds a decoder from the layout's coding
 * tables, wraps this component's slice of the channel data as a row view, and hands that view to
 * encodeRow.
 */
package com.aspose.barcode.internal.jpeg11;

public class ComponentTask extends StreamEncoder
{
    private final byte[] data;
    private final int offset;
    private final ChannelLayout plan;
    private final int index;

    public ComponentTask(int idx, byte[] channelData, int off, ChannelLayout layout)
    {
        index = idx;
        data = channelData;
        offset = off;
        plan = layout;
    }

    @Override
    public void writeTo(WordOutputStream target)
    {
        BlockDecoder2 coder = createDecoder(target, plan, plan.getCodingTables());
        Block cube = createRowView(index, data, offset, plan, plan.getComponents()[index]);
        coder.encodeRow(index, cube);
    }
}
