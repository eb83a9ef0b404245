package com.ur.program.waypoint.domain;

import com.ur.domain.services.NamingService;
import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.polyscope.move.PositionReference;
import com.ur.polyscope.viewfacade.NamedEntity;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;

import gui.installation.naming.NamingStrategy;
import gui.program.WaypointNode;
import gui.tools.LanguagePack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * when a waypoint's name has been changed but a different waypoint exists
 * with the same name, implement the waypoint name merge rules
 */
public class WaypointNamingStrategy extends NamingStrategy
{
   private final NamingService namingService;

   @Inject
   WaypointNamingStrategy(NamingService namingService)
   {
      super(WaypointNode.class);
      this.namingService = namingService;
   }

   /**
    * Applies a new name to a waypoint. If every other holder of that name is a position reference,
    * the waypoint links to the nearest one. Otherwise it ends up with a unique name or keeps its
    * current one.
    */
   @Override
   public void setName(final NamedEntity entity, String nameCandidate)
   {
      // Blank and default names return before the cast, so they never rename, link or trigger
      // conflict handling.
      if (StringUtils.isNullOrOnlyWhitespace(nameCandidate) || EqualsUtil.equals(nameCandidate, LanguagePack.getDefaultWaypointName()))
      {
         // do nothing. Default waypoint names are not used to resolve name conflicts
         return;
      }

      WaypointNode waypoint = (WaypointNode)entity;
      nameCandidate = convertToValidName(nameCandidate);

      // A variable waypoint returns here unchanged, even when the candidate name differs.
      if( waypoint.getType() == PositionNodeType.VARIABLE )
      {
         // we can't change a variable name
         return;
      }

      boolean needToSetName = true;
      PositionReference closestPR = null;

      List<NamedEntity> sameNameEntities = namingService.getEntitiesWithName(nameCandidate);

      // The list is pruned below, so the waypoint must be removed first or it would count as its
      // own conflict.
      sameNameEntities.remove(waypoint);  //exclude myself

      if( !sameNameEntities.isEmpty() )
      {
           List<PositionReference> positionReferencesToLink = new ArrayList<PositionReference>();
           // separate the existing waypoints from the position references
           // position references from non-linkable waypoints should be ignored.
           Iterator<NamedEntity> sameNameEntityIterator = sameNameEntities.iterator();
           while(sameNameEntityIterator.hasNext() )
           {
              NamedEntity each = sameNameEntityIterator.next();

              // Position references leave sameNameEntities whether or not they are already linked.
              // Non-linkable waypoints stay in the list and count as ordinary conflicts that force
              // a rename.
              if( !(each instanceof WaypointNode && !((WaypointNode)each).isLinkable()) && each instanceof PositionReference )
              {
                 PositionReference positionReference = (PositionReference)each;

                 if( !waypoint.isLinkedTo(positionReference) )
                 {
                    positionReferencesToLink.add(positionReference);
                 }
                 // remove the positionReference waypoint
                 sameNameEntityIterator.remove();
              }
           }

           boolean conflictsExist = sameNameEntities.size() > 0 || positionReferencesToLink.size() > 0;

           if( conflictsExist )
           {
              // find the PR that is closest to this waypoint
              closestPR = findClosestPositionReference(waypoint, positionReferencesToLink);

              // link only when every conflict is a linkable position reference,
              // otherwise resolve the conflict by renaming
              boolean linkWaypoint = sameNameEntities.size() == 0 &&
                    positionReferencesToLink.size() > 0 &&
                    waypoint.isLinkable();

              // A waypoint that already carries the candidate name gets a unique variant of it.
              // Otherwise the rename is refused by falling back to the current name.
              if( !linkWaypoint )
              {
                 // reset closest PR
                 closestPR = null;

                 if( EqualsUtil.equals(waypoint.getName(), nameCandidate) )
                 {
                    nameCandidate = namingService.makeUniqueName(WaypointNode.class, nameCandidate);
                 }
                 else
                 {
                    // keep the current name
                    nameCandidate = waypoint.getName();
                 }
              }
           }
      }

      if( needToSetName )
      {
         // only set the name if it has now changed.
         if( EqualsUtil.equals(waypoint.getName(), nameCandidate) )
         {
            needToSetName = false;
         }
      }

      if(needToSetName )
      {
         waypoint.setName(nameCandidate);
         // Without a link target, the waypoint gets its own copies of its position references.
         if( closestPR == null )
         {
            waypoint.clonePositionReferences();
         }

         waypoint.textHasChanged();
      }

      // Linking also runs when the name itself did not change.
      if( closestPR != null )
      {
         waypoint.linkTo(closestPR);
         waypoint.textHasChanged();
      }
   }

   /**
    * Returns null for an empty collection. Because of the <= test, ties go to the later entry, so
    * when every distance is Double.MAX_VALUE the last reference wins.
    */
   private PositionReference findClosestPositionReference(WaypointNode waypoint, Collection<PositionReference> sameNamePRs)
   {
      PositionReference result = null;
      double closestDist = java.lang.Double.MAX_VALUE;

      for( PositionReference each : sameNamePRs )
      {
         if( result == null )
         {
            result = each;
         }

         double dist = distance(each, waypoint);

         if( dist <= closestDist )
         {
            closestDist = dist;
            result = each;
         }
      }

      return result;
   }

   /**
    * An undefined position on either side gives Double.MAX_VALUE, so it loses to any defined
    * distance.
    */
   private double distance(PositionReference each, WaypointNode waypoint)
   {
      double result = java.lang.Double.MAX_VALUE;

      if( !each.isUndefined() && !waypoint.isUndefined() )
      {
         result = each.getToolPosition().distance( waypoint.getToolPosition() );
      }

      return result;
   }
}
