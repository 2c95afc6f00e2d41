/*
 * Models a command carrying one extra time value, _rejCtot, on top of the CasCommand fields, and
 * supplies its copy, equality, validation and delta operations. Each operation runs the CasCommand
 * part first and then handles _rejCtot through the attribute engine held by the shared
 * Engine.instance singleton, so that engine must be initialised before these methods touch
 * _rejCtot. Validation and delta record their results in visited maps on the context, keyed by the
 * object or by an identity pair, so each one is worked out once per context and a reference cycle
 * does not recurse without end.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Command used to reject a CTOT proposal.
 */

public class CasSlotProposalRejection extends CasCommand
{
   /**
    * Key returned by every typeId overload here; delta() compares it against the other object's
    * typeId to tell the two types apart.
    */
   public static final String TYPE_ID = "_atfcm_CasSlotProposalRejection";
   private static final long serialVersionUID = 1L;
    /**
     * Optional time value; null is allowed by the setter and is passed as-is to the attribute
     * engine in equality, validation, copy and delta.
     */
    private TimeHHMM _rejCtot;

    @Override
   public String typeId() {
      return CasSlotProposalRejection.TYPE_ID;
   }

   /**
    * Identity of this object itself is used as its delta key, so two distinct instances never
    * share one.
    */
   public Object deltaId()
   {
       return this;
   }

   /**
    * Answers TYPE_ID when asked on behalf of this class or its direct superclass, so
    * CasCommand-level callers see this subtype's id; any other invoker falls through to the
    * superclass rule.
    */
   public String typeId(Class<?> invokerClass)
   {
      if (invokerClass == CasSlotProposalRejection.class ||
          invokerClass == CasSlotProposalRejection.class.getSuperclass()) {
         return CasSlotProposalRejection.TYPE_ID;
      } else {
         return super.typeId(invokerClass);
      }
   }

    public void setRejCtot(TimeHHMM _rejCtot) {
        this._rejCtot = _rejCtot;
    }

    public TimeHHMM getRejCtot() {
        return _rejCtot;
    }

    /**
     * Uses only the superclass hash and leaves _rejCtot out, so two commands that differ only in
     * rejected CTOT hash alike.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

   /**
    * Shortcut for a deep copy under a fresh IEM copy context.
    */
   public CasSlotProposalRejection copy()
   {
       return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * True at once for the same reference; otherwise the CasCommand fields must match, o must be
    * this type, and the two _rejCtot values must match through the attribute engine.
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context)
   {
      boolean equals = this == o;

      if (!equals && super.deepEquals(o, context)) {
          // If o passes the superclass check but is another type, equals stays false.
          if (o instanceof CasSlotProposalRejection) {
            CasSlotProposalRejection that = (CasSlotProposalRejection)o;
            equals =
                Engine.instance._rejCtot.deepEquals(_rejCtot, that._rejCtot, context);
         }

      }
      return equals;
   }

   /**
    * Each object is validated once per context; later calls return the stored error, which may be
    * null when nothing failed.
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
   {
      ClassTypeValidationError error = null;

       if (context.wasVisited(this)) {
           error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
           // Marked visited before validating, so a path that comes back to this object during its
           // own validation does not start it again.
           context.setVisited(this);

           error = validateClass(context, version);

           context.setVisitedDetails(this, error);
      }

      return error;
   }

    /**
     * Folds the superclass error and this class's attribute errors into one error under this type
     * id; this class contributes no element or engine errors, hence the two nulls.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
                                   // super
                                   error,
                                   // attributes
                                   attributeValidationErrorList,
                                   // emElements
                                   emElementErrorsStr,
                                   // validationEngines
                                   validationErrorsStr);
    }

     /**
      * Starts from null and appends whatever the _rejCtot engine reports.
      */
     private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
   {
       List<AttributeValidationError> errors = null;

       errors =
           AttributeEngine.add(errors,
                               Engine.instance._rejCtot.validate(_rejCtot,
                                                                context,
                                                                version));

       return errors;
   }

   /**
    * Creates an empty instance and fills it, so subclasses can reuse deepCopyAttributes on their
    * own instances.
    */
   public CasSlotProposalRejection deepCopy(CopyContext context)
   {
      CasSlotProposalRejection copy = new CasSlotProposalRejection();
      deepCopyAttributes(copy, context);

      return copy;
   }

   protected void deepCopyAttributes(CasSlotProposalRejection copy,
                                     CopyContext context)
   {
      // Inherited fields are copied first, then _rejCtot is deep-copied through its engine and
      // cast back to TimeHHMM.
      super.deepCopyAttributes(copy, context);

       copy._rejCtot =
                 (selveria.cfmu.cua.domain.TimeHHMM)Engine.instance._rejCtot.deepCopy(_rejCtot, context);
   }

   /**
    * Result is null when nothing differs; otherwise it records a null difference, a type
    * difference, or per-attribute differences.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context)
   {
       ClassTypeDelta delta = null;

       IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

       if (context.wasVisited(identityPair)) {
           delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
       } else {
           // The pair is marked before comparing, so revisiting it while this delta is in progress
           // reads the stored details rather than recursing.
           context.setVisited(identityPair);

           // Comparing against null gives a null-delta with left false and right true.
           if (o == null) {
               delta = new ClassTypeDelta();
               BooleanTypeDelta nullDelta = new BooleanTypeDelta();
               nullDelta.setLeft(false);
               nullDelta.setRight(true);
               delta.setNullDelta(nullDelta);
           } else if (!typeId().equals(o.typeId())) {
               delta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(o.typeId());
               delta.setTypeIdDelta(typeIdDelta);
           } else {
               List<AttributeDelta> attributeDeltaList = deltaAttributes((CasSlotProposalRejection)o, context);
               // A null list means no attribute differs, and the delta stays null.
               if (attributeDeltaList != null) {
                   delta = new ClassTypeDelta();
                   delta.setTypeId(typeId());
                   AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                   attributeDeltaList.toArray(attributeDeltas);
                   delta.setAttributeDeltas(attributeDeltas);
               }
           }

           // Only a non-null delta is stored on the context.
           if (delta != null) {
               context.setVisitedDetails(identityPair, delta);
           }
       }

      return delta;
   }


    /**
     * With no policy for this type, _rejCtot is always compared with the engine's default
     * algorithm; with a policy, it is compared only if the policy lists rejCtot, using that
     * policy's algorithm, and is skipped otherwise.
     */
    protected List<AttributeDelta> deltaAttributes(CasSlotProposalRejection that,
                                                  DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      ClassDeltaPolicy classPolicy =
          (ClassDeltaPolicy)context.getPolicy(CasSlotProposalRejection.TYPE_ID);

      if (classPolicy == null) {
          deltas = AttributeEngine.add(deltas,
                                              Engine.instance._rejCtot.delta(_rejCtot,
                                                                    that._rejCtot,
                                                                    context));
      } else {
          if (classPolicy.containsAttribute(Attributes.rejCtot)) {
              TypeDeltaAlgorithm algorithm =
                       classPolicy.getTypeDeltaAlgorithm(Attributes.rejCtot);
              deltas = AttributeEngine.add(deltas,
                                              Engine.instance._rejCtot.delta(_rejCtot,
                                                                    that._rejCtot,
                                                                    algorithm,
                                                                    context));
          }
      }

      return deltas;
   }

    /**
     * Attribute keys for this command; only rejCtot is used by the code here, and every key
     * reports support for every NMVersion.
     */
    public static enum Attributes implements Versioned
   {
      arcid,
      adep,
      ades,
      eobd,
      eobt,
      iobd,
      iobt,
      rejCtot;

       public boolean isSupportedBy(NMVersion version) {
          return true;
      }
   }

    /**
     * Reports this command as supported by every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
       return true;
   }

    /**
     * Holds the attribute engine used by all instances; instance is built for a concrete,
     * non-final type.
     */
    public static class Engine extends CasCommand.Engine
   {
       public static final Engine instance =
          new Engine(CasSlotProposalRejection.class, false, false);

       public AttributeEngine<Attributes> _rejCtot;

       protected Engine(Class<?> type,
                       boolean isAbstract,
                       boolean isFinal) {
         super(type, isAbstract, isFinal);
      }

      /**
       * Runs the superclass setup first, then builds the _rejCtot engine, which stays null until
       * this method has run.
       */
      protected void initialise()
      {
          super.initialise();

          // The affecting contexts and both contextual maps are left empty, so only the default
          // engine over TimeHHMM is set up.
          HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

          TypeEngine defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
          Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

          _rejCtot = new AttributeEngine<Attributes>(Attributes.rejCtot,
                                             false,
                                             defaultEngine,
                                             contextualEngines,
                                             contextualOptionality,
                                             affectingContexts);

       }

      /**
       * Factory for an empty command whose _rejCtot is null.
       */
      public CasSlotProposalRejection create() {
         return new CasSlotProposalRejection();
      }
   }
}
