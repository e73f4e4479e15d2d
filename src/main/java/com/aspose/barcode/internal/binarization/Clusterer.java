/*
 * Groups regions that overlap into clusters. Each region is wrapped in a node that stores its
 * geometry area. The nodes are sorted and reversed, then indexed in a quadtree. A greedy loop
 * takes each node not yet merged as the leader and gathers the unmerged nearby nodes whose
 * quadrangles overlap it. Groups with several members go to the supplied transform. The shared
 * merged flags stop a node from joining more than one cluster.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.quadtree.AbstractSpatialIndex;
import com.aspose.barcode.internal.quadtree.Bounded;
import com.aspose.barcode.internal.quadtree.QuadTree;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

public class Clusterer {
	protected static class ClusterNode implements Bounded, Comparable {

		public Region item;
		/**
		 * The area is computed once, in the constructor, so it goes stale if the region's geometry
		 * changes later; bounds(), in contrast, is read live.
		 */
		protected float measure;
		/**
		 * Set once a node has been emitted or handed to the transform; later leaders and neighbour
		 * scans skip it.
		 */
		public boolean merged = false;

		public int compareMeasure(ClusterNode item2) {
			return FloatComparer.compare(measure, item2.measure);
		}

		@Override
		public Bounds bounds() {
			return item.getGeometry().bounds();
		}


		public ClusterNode(Region item) {
			this.item = item;
			measure = (float)GeometryUtils.area(this.item.getGeometry());
		}


		@Override
		public int compareTo(Object obj) {
			// Ordering goes only by area, so regions of equal area compare as 0 no matter where
			// they are.
			return compareMeasure((ClusterNode)obj);
		}

	}


	protected static List<Region> toItems(List<ClusterNode> nodes) {
		List<Region> ret = new ArrayList<Region>();
		for (int i = 0; i < nodes.size(); i++) {
			ret.add(nodes.get(i).item);
		}
		return ret;
	}

	protected static com.aspose.barcode.internal.collections.ObjectList<ClusterNode> wrap(List<Region> items) {
		com.aspose.barcode.internal.collections.ObjectList<ClusterNode> ret = new com.aspose.barcode.internal.collections.ObjectList<ClusterNode>();
		for (int i = 0; i < items.size(); i++) {
			ret.add(new ClusterNode(items.get(i)));
		}
		return ret;
	}
	
	public static com.aspose.barcode.internal.collections.ObjectList<Region> cluster(com.aspose.barcode.internal.collections.ObjectList<Region> list, PointListTransform algorithm, Cancelable canceled)
	{
		// Defaults the overlap tolerance to 1.5 and hands on the same cancellation token.
		return cluster(list, algorithm, 1.5, canceled);
	}

	// Groups items whose geometries overlap within the tolerance; groups of more than one are combined by the transform.
	public static com.aspose.barcode.internal.collections.ObjectList<Region> cluster(List<Region> list, PointListTransform algorithm, double distTolerance, Cancelable canceled)
	{
		canceled.isCancelled(true);
		com.aspose.barcode.internal.collections.ObjectList<Region> ret = new com.aspose.barcode.internal.collections.ObjectList<Region>();
		com.aspose.barcode.internal.collections.ObjectList<ClusterNode> nodes = wrap(list);
		canceled.isCancelled(true);
		// After the sort and reverse, the loop visits nodes from the largest area downward, so
		// larger regions lead clusters and pull in smaller ones.
		nodes.sortItems();
		nodes.reverse();
		canceled.isCancelled(true);
		AbstractSpatialIndex index = new QuadTree(nodes);
		for (int i = 0; i < nodes.size(); i++)
		{							
			canceled.isCancelled(true);
			if (!nodes.get(i).merged)
			{
				ClusterNode top = nodes.get(i);
				List<ClusterNode> ls = new ArrayList<ClusterNode>();
				// The quadtree returns candidates by their bounds; the exact overlap test against
				// the leader's quadrangle comes next.
				com.aspose.barcode.internal.collections.ObjectList<ClusterNode> nearby = index.queryRegion(top.bounds(), 4);
				nearby.sortItems();
				nearby.reverse();
				for (int j = 0; j < nearby.size(); j++)
				{							
					ClusterNode nb = nearby.getItem(j);
					if (!nb.merged && GeometryUtils.quadsOverlap(top.item.getGeometry(), nb.item.getGeometry(), distTolerance))
					{
						ls.add(nb);
					}
				}
				// One match means only the leader is marked and its own region is emitted as it
				// is; zero or several matches all go to the transform instead.
				if (ls.size() == 1)
				{
					top.merged = true;
					ret.addItem(top.item);
				}
				else
				{
					List<Region> tt = algorithm.transformPoints(toItems(ls));
					for (int j = 0; j < ls.size(); j++)
					{							
						// Marking happens only after the transform, so each matched node is left
						// out of every later leader's neighbour scan.
						ls.get(j).merged = true;
					}
					// The transform's output is added as it comes, so one cluster may give any
					// number of regions.
					ret.addRange((Iterable) tt);
				}
			}
		}
		return ret;
	}
}
