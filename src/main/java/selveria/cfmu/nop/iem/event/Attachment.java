/*
 * Holds an attachment's identifier and user file name as a model class, and routes equality,
 * copying, validation and delta calculation through the per-attribute engines of the shared Engine
 * singleton. The overloads without a context create an IEM context, and those without a version
 * use 24.0.0; all of them delegate to the forms that take a context. Validation and delta both
 * record each visited object, or object pair, in the context, so a repeated or cyclic visit reuses
 * the stored result. Every attribute operation depends on the Engine's initialise having built _id
 * and _userFileName.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.FileIdEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This attachment itself:<BR>
 * - consists of the common identifier<BR>
 * - attachment file name<BR>
 */
public final class Attachment implements ModelClass
{
   private static final long serialVersionUID=1l;
   /**
    * Type identifier returned by typeId and used as the key when looking up this class's delta
    * policy.
    */
   public static final String TYPE_ID="nop_event_Attachment";

   private String _id;
   private String _userFileName;

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      return this;
   }

   /**
    * Ignores invokerClass, so every caller gets TYPE_ID.
    */
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }

   public void setId(String id)
   {
      this._id=id;
   }

   public String getId()
   {
      return _id;
   }

   public void setUserFileName(String userFileName)
   {
      this._userFileName=userFileName;
   }

   public String getUserFileName()
   {
      return _userFileName;
   }

   @Override
   public int hashCode()
   {
      int code=0;

      return code;
   }

   @Override
   public final boolean equals(Object o)
   {
      // Any ComplexModelObject is passed on, but deepEquals reports true only for the same
      // instance or another Attachment whose fields match; anything else, including null, is
      // unequal.
      if(o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
      }

      return false;
   }

   /**
    * Version 24.0.0, used by the overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[]{24,0,0});

   @Override
   public final ClassTypeValidationError validate(String role)
   {
      return validate(role,CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String role,NMVersion version)
   {
      return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context,CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(ModelObject o)
   {
      return delta(o,new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public Attachment copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public boolean deepEquals(ComplexModelObject o,EqualsContext context)
   {
      // Identity skips the attribute comparison; otherwise both attributes must match through
      // their engines, and the id is compared first, so a differing id skips the file name check.
      boolean equals=(this==o);

      if(!equals&&(o instanceof Attachment))
      {
         Attachment that=(Attachment)o;

         equals=Engine.instance._id.deepEquals(_id,that._id,context)&&
                Engine.instance._userFileName.deepEquals(_userFileName,that._userFileName,context);
      }

      return equals;
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context,NMVersion version)
   {
      ClassTypeValidationError error=null;

      // A context that has already seen this object returns the stored error instead of validating
      // again, which avoids repeated work and endless recursion on shared or cyclic references.
      if (context.wasVisited(this))
      {
         error=(ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else
      {
         // Marking the object before validating means a re-entrant visit during validateClass
         // finds it visited and gets whatever details are stored at that moment.
         context.setVisited(this);
         error=validateClass(context,version);
         context.setVisitedDetails(this,error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version)
   {
      ClassTypeValidationError error=null;

      // Records the unsupported version, then still goes on to collect attribute errors into the
      // same result.
      if (!isSupportedBy(version))
      {
        error=new ClassTypeValidationError();
        error.setUnsupportedVersion(version.format(3));
      }

      // Each attribute's engine validates its value against the given context and version.
      List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context,version);

      String[] emElementErrors=null;
      Map<String,List<ValidationError>> validationErrors=null;
      // No EM element errors or grouped validation errors apply to this class, so null is passed
      // for both; ClassTypeEngine.add combines the version error and the attribute errors under
      // this type id.
      error=ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrors,validationErrors);

      return error;
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version)
   {
      List<AttributeValidationError> errors=null;

      errors=AttributeEngine.add(errors,Engine.instance._id.validate(_id,context,version));
      errors=AttributeEngine.add(errors,Engine.instance._userFileName.validate(_userFileName,context,version));

      return errors;
   }

   @Override
   public Attachment deepCopy(CopyContext context)
   {
      Attachment copy=new Attachment();

      deepCopyAttributes(copy,context);

      return copy;
   }

   protected void deepCopyAttributes(Attachment copy,CopyContext context)
   {
      // Each field goes through its engine's deepCopy with the shared context, so copying follows
      // that engine's rules rather than plain assignment.
      copy._id=(String)Engine.instance._id.deepCopy(_id,context);
      copy._userFileName=(String)Engine.instance._userFileName.deepCopy(_userFileName,context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o,DeltaContext context)
   {
      ClassTypeDelta delta=null;

      // Pairs this object with the other one so that a comparison already made in this context can
      // be found again.
      IdentityPair<ModelObject> identityPair=new IdentityPair<ModelObject>(this,o);

      if (context.wasVisited(identityPair))
      {
         delta=(ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         // A null other side gives a delta that marks only the right side as null (left false,
         // right true), with no attribute comparison.
         if(o==null)
         {
            delta=new ClassTypeDelta();

            BooleanTypeDelta nullDelta=new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);

            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            delta=new ClassTypeDelta();

            StringTypeDelta typeIdDelta=new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());

            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            List<AttributeDelta> attributeDeltaList=deltaAttributes((Attachment)o,context);
            // A null list means no attribute differs, so delta stays null and the two objects
            // count as equal.
            if(attributeDeltaList!=null)
            {
               delta=new ClassTypeDelta();
               delta.setTypeId(typeId());

               AttributeDelta[] attributeDeltas=new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Only a found difference is stored; for a null result the pair stays marked as visited
         // with no details recorded.
         if(delta!=null)
         {
            context.setVisitedDetails(identityPair,delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(Attachment that,DeltaContext context)
   {
      List<AttributeDelta> deltas=null;
      // A class policy registered under TYPE_ID limits the comparison to the attributes it lists,
      // each with its own algorithm; without a policy, both attributes are compared with the
      // default algorithm.
      ClassDeltaPolicy classPolicy=(ClassDeltaPolicy)context.getPolicy(TYPE_ID);
      if (classPolicy==null)
      {
         deltas=AttributeEngine.add(deltas,Engine.instance._id.delta(this._id,that._id,context));
         deltas=AttributeEngine.add(deltas,Engine.instance._userFileName.delta(this._userFileName,that._userFileName,context));
      }
      else
      {
         if(classPolicy.containsAttribute(Attributes.id))
         {
            TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.id);
            deltas=AttributeEngine.add(deltas,Engine.instance._id.delta(this._id,that._id,algorithm,context));
         }
         if(classPolicy.containsAttribute(Attributes.userFileName))
         {
            TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.userFileName);
            deltas=AttributeEngine.add(deltas,Engine.instance._userFileName.delta(this._userFileName,that._userFileName,algorithm,context));
         }
      }

      return deltas;
   }

   /**
    * Names the attributes for delta policies and attribute engines; both are supported in every
    * version.
    */
   public enum Attributes implements Versioned
   {
      id,
      userFileName;

      @Override
      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }
   }

   @Override
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   public static final class Engine extends ClassEngine
   {
      /**
       * Single engine, built as a final, non-abstract class engine for Attachment; its attribute
       * engines are the ones every Attachment method calls.
       */
      public static final Engine instance=new Engine(Attachment.class,false,true);

      public AttributeEngine<Attributes> _id;
      public AttributeEngine<Attributes> _userFileName;

      protected Engine(Class<?> type,boolean isAbstract,boolean isFinal)
      {
         super((Class)type,isAbstract,isFinal);
      }

      @Override
      protected void initialise()
      {
         // The base initialisation runs before the attribute engines are created.
         super.initialise();

         // shared by all attribute engines of this class
         Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts=new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         {
            // The id is checked by a typedef over BackendIdEngine, with empty contextual engine
            // and optionality maps.
            TypeEngine defaultEngine=new TypedefTypeEngine(BackendIdEngine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            // The flag passed here is true for id and false for userFileName, and the same
            // affectingContexts set is handed to both engines.
            _id=new AttributeEngine<Attributes>(Attributes.id,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
         }
         {
            // The user file name is checked as a typedef of FileIdEngine, again with no contextual
            // overrides.
            TypeEngine defaultEngine=new TypedefTypeEngine(FileIdEngine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

            _userFileName=new AttributeEngine<Attributes>(Attributes.userFileName,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
         }
      }

      @Override
      public Attachment create()
      {
         // Creates an empty Attachment whose fields are null until they are set.
         return new Attachment();
      }
   }

}
