/*
 * Holds an update for a restriction group as an array of RestrictionGroupStateUpdate entries. It
 * supplies deep copy, deep equality, validation and delta computation on top of EnvObjectUpdate.
 * Each operation first delegates the inherited attributes to the superclass, then handles the
 * states array through Engine.instance._states. That engine's array element engine is built on
 * RestrictionGroupStateUpdate.Engine.instance, so per-entry handling goes through the entry type's
 * metadata. Validation and delta results are cached in the caller's context per object or object
 * pair.
 */
package selveria.cfmu.cua.domain.env.update.rg;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class: RestrictionGroupUpdate
 */
public class RestrictionGroupUpdate extends EnvObjectUpdate
  {
    private static final long serialVersionUID = 1L;

    /**
     * Type discriminator returned by typeId(), compared in delta, and used as the key for
     * ClassDeltaPolicy lookup.
     */
    public static final String TYPE_ID = "_env_update_rg_RestrictionGroupUpdate";

    @Override
    public String typeId()
      {
        return RestrictionGroupUpdate.TYPE_ID;
      }

    /**
     * The instance itself serves as its delta identity.
     */
    @Override
    public Object deltaId()
      {
        return this;
      }

    /**
     * Returns TYPE_ID for this class and for its direct superclass EnvObjectUpdate. Any other
     * invoker class is resolved by super.typeId.
     */
    @Override
    public String typeId(Class<?> invokerClass)
      {
        if (invokerClass == RestrictionGroupUpdate.class || invokerClass == RestrictionGroupUpdate.class.getSuperclass())
          {
            return RestrictionGroupUpdate.TYPE_ID;
          }
        else
          {
            return super.typeId(invokerClass);
          }
      }

    /**
     * State entries. The accessors hand over the array reference as-is, so only deepCopy yields an
     * independent array.
     */
    private RestrictionGroupStateUpdate[] _states;

    public void setStates(RestrictionGroupStateUpdate[] states)
      {
        _states = states;
      }

    public RestrictionGroupStateUpdate[] getStates()
      {
        return _states;
      }

    /**
     * Hash code comes from the superclass alone; _states is not included.
     */
    @Override
    public int hashCode()
      {
        int code = super.hashCode();
        return code;
      }

    /**
     * Starts a new IEM copy context for each call.
     */
    @Override
    public RestrictionGroupUpdate copy()
      {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
      }

    /**
     * Returns true for the same reference. Otherwise the superclass attributes must match, o must
     * be a RestrictionGroupUpdate, and the states arrays must be deep-equal through the states
     * attribute engine.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
      {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof RestrictionGroupUpdate)
          {
            RestrictionGroupUpdate that = (RestrictionGroupUpdate) o;
            equals = RestrictionGroupUpdate.Engine.instance._states.deepEquals(this._states, that._states, context);
          }
        return equals;
      }

    /**
     * The object is marked visited before validating, so cycles return the cached details instead
     * of recursing. The computed error, possibly null, is then cached for later visits in the same
     * context.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
      {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
          {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
          }
        else
          {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
          }

        return error;
      }

    /**
     * Combines the superclass error with the states attribute errors under TYPE_ID. Element-level
     * and keyed error inputs are null here.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
      {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      }

    /**
     * Starts from null and adds the states result, so the method returns null when states reports
     * nothing.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
      {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine
        .add(errors, RestrictionGroupUpdate.Engine.instance._states.validate(this._states, context, version));
        return errors;
      }
    
    /**
     * Creates a blank instance and delegates field copying to deepCopyAttributes.
     */
    @Override
    public RestrictionGroupUpdate deepCopy(CopyContext context)
      {
        RestrictionGroupUpdate copy = new RestrictionGroupUpdate();
        deepCopyAttributes(copy, context);
        return copy;
      }

    /**
     * Copies inherited attributes before states. The array is copied through the states engine and
     * cast back to the element array type.
     */
    protected void deepCopyAttributes(RestrictionGroupUpdate copy, CopyContext context)
      {
        super.deepCopyAttributes(copy, context);
        copy._states = (RestrictionGroupStateUpdate[]) RestrictionGroupUpdate.Engine.instance._states.deepCopy(this._states, context);
      }

    /**
     * A null return means no difference was found. Results are cached per identity pair of this
     * and o. A null o produces a null-state delta (false to true). A mismatched typeId produces a
     * type-id delta, for example TYPE_ID against another update type's id. Otherwise a delta is
     * built only when attribute deltas exist. Null results are not stored as visited details.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
      {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
          {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
          }
        else
          {
            context.setVisited(identityPair);
            if (o == null)
              {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
              }
            else if (!typeId().equals(o.typeId()))
              {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
              }
            else
              {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionGroupUpdate) o, context);
                if (attributeDeltaList != null)
                  {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                  }
              }
            if (delta != null)
              {
                context.setVisitedDetails(identityPair, delta);
              }
          }
        return delta;
      }

    /**
     * Superclass attribute deltas come first. When no ClassDeltaPolicy exists for TYPE_ID, states
     * is always compared. When a policy exists, states is compared only if the policy lists it,
     * using the policy's algorithm for it.
     */
    protected List<AttributeDelta> deltaAttributes(RestrictionGroupUpdate that, DeltaContext context)
      {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(RestrictionGroupUpdate.TYPE_ID);
        if (classPolicy == null)
          {
            deltas = AttributeEngine
            .add(deltas, RestrictionGroupUpdate.Engine.instance._states.delta(this._states, that._states, context));
          }
        else
          {
            if (classPolicy.containsAttribute(Attributes.states))
              {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                deltas = AttributeEngine
                .add(deltas, RestrictionGroupUpdate.Engine.instance._states.delta(this._states, that._states, algorithm, context));
              }
          }

        return deltas;
      }
    /**
     * Enumeration: Attributes
     */
    public static enum Attributes implements Versioned
      {
        /**
         * Lists uuid, uid, bid and states. Of these, only states is handled by this class.
         */
        uuid, uid, bid, states;

        /**
         * Every attribute is supported by every NMVersion.
         */
        @Override
        public boolean isSupportedBy(NMVersion version)
          {
            return true;
          }
      }

    /**
     * This type is supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
      {
        return true;
      }

    /**
     * Metadata singleton for this type. Its _states engine backs every attribute operation in the
     * outer class.
     */
    public static class Engine extends EnvObjectUpdate.Engine
      {
        /**
         * Registered as neither abstract nor final.
         */
        public static final RestrictionGroupUpdate.Engine instance = new RestrictionGroupUpdate.Engine(
                RestrictionGroupUpdate.class, false, false);

        /**
         * Assigned in initialise, and null before it runs.
         */
        public AttributeEngine<Attributes> _states;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
          {
            super(type, isAbstract, isFinal);
          }

        /**
         * Runs the superclass initialise before creating the states engine.
         */
        @Override
        protected void initialise()
          {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Initialise the metadata for attribute _states
            defaultEngine = new ArrayTypeEngine(null, // defaultName,
                    null, // defaultString,
                    false, // supportsStringTypeSerialisation,
                    false, // isImmutable,
                    false, // nullElementAllowed,
                    false, // isAbstract
                    new ClassTypeEngine(RestrictionGroupStateUpdate.Engine.instance));

            // No context-specific engines or optionality are configured, so only the default array
            // engine is set. It disallows null elements and wraps each entry with
            // RestrictionGroupStateUpdate's class engine.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
          }

        /**
         * Returns a new instance whose states array is null.
         */
        @Override
        public RestrictionGroupUpdate create()
          {
            return new RestrictionGroupUpdate();
          }
      }
  }
