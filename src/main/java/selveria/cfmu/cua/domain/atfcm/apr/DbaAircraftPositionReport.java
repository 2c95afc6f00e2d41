/*
 * Models a reply carrying one DbaReplyData value and supplies deep equality, validation, deep copy
 * and delta computation for it. Each operation first runs the Reply superclass version and then
 * handles replyData through the attribute engine held by the static Engine singleton. Validation
 * and delta record each visited object or object pair in the supplied context, so a repeated or
 * cyclic reference reuses the earlier result instead of recursing. The methods dereference
 * Engine.instance._replyData, which stays null until the nested Engine's initialise has built it.
 */
package selveria.cfmu.cua.domain.atfcm.apr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.DbaReplyData;
import selveria.cfmu.cua.domain.atfcm.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * DBA aircraft position report reply.
 */
public class DbaAircraftPositionReport extends Reply
{
   private static final long serialVersionUID = 1L;
   /**
    * Returned by typeId and compared in delta to detect a type mismatch; deltaAttributes looks up
    * its policy under the same literal, so the two must stay identical.
    */
   public static final String TYPE_ID = "_atfcm_apr_DbaAircraftPositionReport";
   /* Attributes */
   private DbaReplyData _replyData;

   /**
    * Implementation of the ModelObjectType interface.
    */
   public String typeId()
   {
      return TYPE_ID;
   }

   public Object deltaId()
   {
      // The object itself serves as its delta identity, so two reports match only by reference.
      return this;
   }

   public String typeId(Class<?> invokerClass)
   {
      // Returns TYPE_ID when the caller is this class or its direct superclass, and otherwise
      // defers to the superclass. For example, Reply.class yields TYPE_ID, while any other class
      // gets super.typeId(invokerClass).
      return invokerClass != DbaAircraftPositionReport.class && invokerClass != DbaAircraftPositionReport.class.getSuperclass() ? super
            .typeId(invokerClass)
            : TYPE_ID;
   }

   /**
    * Attribute mutator for replyData
    * 
    * @param replyData The reply data.
    */
   public void setReplyData(DbaReplyData replyData)
   {
      this._replyData = replyData;
   }

   /**
    * Attribute accessor for the retrieval of the replyData
    * 
    * @return The replyData.
    */
   public DbaReplyData getReplyData()
   {
      return this._replyData;
   }

   public int hashCode()
   {
      // replyData does not contribute to the hash, so the result is exactly the superclass hash.
      int code = super.hashCode();
      return code;
   }

   public DbaAircraftPositionReport copy()
   {
      // A fresh copy context is created for each call, so visit tracking is never shared between
      // separate copies.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      // An identical reference is equal at once. Otherwise the superclass fields, the runtime type
      // and replyData must all match, checked in that order with short-circuiting.
      boolean equals = this == o;
      if (!equals && super.deepEquals(o, context) && o instanceof DbaAircraftPositionReport)
      {
         DbaAircraftPositionReport that = (DbaAircraftPositionReport) o;
         equals = Engine.instance._replyData.deepEquals(this._replyData, that._replyData, context);
      }
      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      // Check whether this element was visited already
      ClassTypeValidationError error = null;
      // setVisited runs before validateClass, so a cycle that reaches this object again takes this
      // branch rather than recursing. The stored result then serves every later visit within the
      // same context.
      if (context.wasVisited(this))
      {
         // Get errors from earlier visit
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         // Darken context pixel
         context.setVisited(this);

         // Continue validation
         error = validateClass(context, version);

         // Brighten context pixel
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Superclass errors and this class's attribute errors are merged under this type id; the item
    * and element error inputs are always null here.
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
   {
      // Superclasses
      ClassTypeValidationError error = super.validateClass(context, version);

      // Attribute Validation
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // Attribute Element Validation (Items)
      String[] emElementErrorsStr = null;

      // EM Element Validation
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // Combine the engine's results
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      // Starts from a null list, so errors stays null when replyData yields nothing to add.
      errors = AttributeEngine.add(errors, Engine.instance._replyData.validate(this._replyData, context, version));
      return errors;
   }

   /**
    * Creates a deep copy of the instance on which it is invoked.
    */
   public DbaAircraftPositionReport deepCopy(CopyContext context)
   {
      // Creates an empty instance and lets deepCopyAttributes fill it, so copying reuses the same
      // attribute logic as any subclass.
      DbaAircraftPositionReport copy = new DbaAircraftPositionReport();
      deepCopyAttributes(copy, context);
      return copy;
   }

   protected void deepCopyAttributes(DbaAircraftPositionReport copy, CopyContext context)
   {
      // Inherited attributes are copied first, then this class's own.
      super.deepCopyAttributes(copy, context);
      copy._replyData = (DbaReplyData) Engine.instance._replyData.deepCopy(this._replyData, context);
   }

   /**
    * Returns one of three outcomes: a null delta when o is null, a type id delta when the ids
    * differ, or attribute deltas. It returns null when the attribute comparison finds nothing.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // Check whether this pair was visited already
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(identityPair))
      {
         // Get delta from earlier visit
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         // Darken context pixel
         context.setVisited(identityPair);

         if (o == null)
         {
            // Comparing with null
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            // Left FALSE and right TRUE record that this side is present and the other side is
            // null.
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!this.typeId().equals(o.typeId()))
         {
            // Comparing different types
            delta = new ClassTypeDelta();
            // Only the two type ids are recorded; attributes are not compared across different
            // types.
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // Do generic attribute comparison
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaAircraftPositionReport) o, context);
            // The earlier cast depends on the type ids being equal. A null list means no attribute
            // differs, so delta stays null.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // Brighten context pixel
         if (delta != null)
         {
            // Only a non-null delta is stored; the pair is still marked visited either way.
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(DbaAircraftPositionReport that, DeltaContext context)
   {
      // Retrieve all attributes of the super class(es)
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      // Check for class delta policy
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
            .getPolicy("_atfcm_apr_DbaAircraftPositionReport");
      // Without a policy, replyData is always compared using its default engine.
      if (classPolicy == null)
      {
         // No policy defined, compare all attributes with the default type hierarchies
         deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(this._replyData, that._replyData,
               context));
      }
      else
      {
         // Process differential comparison policy
         if (classPolicy.containsAttribute(DbaAircraftPositionReport.Attributes.replyData))
         {
            // With a policy, replyData is compared only when the policy lists it, and then with
            // the algorithm the policy names.
            TypeDeltaAlgorithm algorithm = classPolicy
                  .getTypeDeltaAlgorithm(DbaAircraftPositionReport.Attributes.replyData);
            deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(this._replyData,
                  that._replyData, algorithm, context));
         }
      }
      return deltas;
   }
   
   /**
    * Every constant reports support for any version. Only replyData is referenced in this class;
    * timeStamp and error are not.
    */
   public enum Attributes implements Versioned{
		 timeStamp, error, replyData;
		 public boolean isSupportedBy(NMVersion version){return true;}
	  }


   /**
    * Implementation of Versioned interface
    */

   public boolean isSupportedBy(NMVersion version)
   {
      // The report is supported by every NMVersion.
      return true;
   }


   /**
    * Defined Engines.
    */
   public static class Engine extends Reply.Engine
   {
      // instance
      public static final Engine instance = new Engine(DbaAircraftPositionReport.class, false, false);

      // Attributes
      public AttributeEngine<Attributes> _replyData;

      /**
       * The singleton is created as neither abstract nor final.
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      protected void initialise()
      {
         // The superclass attribute engines are set up before this class's own.
         super.initialise();

         // Attributes
         {
            // The set and both maps start empty, so no context-specific engine, optionality or
            // affecting context is registered for replyData.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(DbaReplyData.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._replyData = new AttributeEngine<Attributes>(Attributes.replyData, false, defaultEngine,
                  contextualEngines, contextualOptionality, affectingContexts);
         }
      }

      /**
       * Factory for an empty instance whose replyData is null.
       */
      public DbaAircraftPositionReport create()
      {
         return new DbaAircraftPositionReport();
      }

   }
}
