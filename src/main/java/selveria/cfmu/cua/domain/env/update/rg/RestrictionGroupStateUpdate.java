/*
 * Holds one state entry of a restriction group update: an enabled value and an array of
 * restriction headers. It supplies the model operations the exchange framework drives, which are
 * deep copy, deep equality, validation and delta computation. Each operation lets the superclass
 * handle the inherited attributes first, then handles the two local fields through their
 * AttributeEngine on the shared Engine.instance singleton. Validation and delta results are cached
 * in the passed context, so an object reached again through shared or cyclic references is not
 * processed twice. The attribute engines are created in Engine.initialise and stay null until it
 * has run.
 */
package selveria.cfmu.cua.domain.env.update.rg;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class: RestrictionGroupStateUpdate
 */
public class RestrictionGroupStateUpdate extends EnvObjectStateUpdate
  {
    private static final long serialVersionUID = 1L;

    /**
     * Type discriminator used by typeId(), compared against the other object's typeId() in delta,
     * and used as the key for looking up a ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_update_rg_RestrictionGroupStateUpdate";

    @Override
    public String typeId()
      {
        return RestrictionGroupStateUpdate.TYPE_ID;
      }

    /**
     * The instance itself is the delta identity; no attribute value is used as a key.
     */
    @Override
    public Object deltaId()
      {
        return this;
      }

    /**
     * Reports TYPE_ID when asked from this class or from its direct superclass
     * (EnvObjectStateUpdate). For example, an invokerClass of EnvObjectStateUpdate.class yields
     * TYPE_ID, while any other class is resolved by the superclass implementation.
     */
    @Override
    public String typeId(Class<?> invokerClass)
      {
        if (invokerClass == RestrictionGroupStateUpdate.class || invokerClass == RestrictionGroupStateUpdate.class.getSuperclass())
          {
            return RestrictionGroupStateUpdate.TYPE_ID;
          }
        else
          {
            return super.typeId(invokerClass);
          }
      }

    /**
     * Enabled value, handled by Engine.instance._enabled for equality, validation, copy and delta.
     */
    private RestrictionEnabledType _enabled;

    public void setEnabled(RestrictionEnabledType enabled)
      {
        _enabled = enabled;
      }

    public RestrictionEnabledType getEnabled()
      {
        return _enabled;
      }

    /**
     * Restriction headers. The setter and getter pass the array reference through unchanged, so
     * changes a caller makes to that array are visible here; only deepCopy produces an independent
     * array.
     */
    private EnvObjectHeader[] _restrictions;

    public void setRestrictions(EnvObjectHeader[] restrictions)
      {
        _restrictions = restrictions;
      }

    public EnvObjectHeader[] getRestrictions()
      {
        return _restrictions;
      }

    /**
     * Only the superclass hash is used; _enabled and _restrictions do not contribute to the hash
     * code.
     */
    @Override
    public int hashCode()
      {
        int code = super.hashCode();
        return code;
      }

    /**
     * Deep copy with a fresh CopyContext for the IEM exchange model, so no copy state is shared
     * with other copy runs.
     */
    @Override
    public RestrictionGroupStateUpdate copy()
      {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
      }

    /**
     * The same reference is equal at once. Otherwise the superclass comparison must succeed and o
     * must be this type, and then both local fields must be deep-equal under their attribute
     * engines. If any check fails the method returns false.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
      {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof RestrictionGroupStateUpdate)
          {
            RestrictionGroupStateUpdate that = (RestrictionGroupStateUpdate) o;
            equals = RestrictionGroupStateUpdate.Engine.instance._enabled.deepEquals(this._enabled, that._enabled, context)
                    && RestrictionGroupStateUpdate.Engine.instance._restrictions.deepEquals(this._restrictions, that._restrictions, context);
          }
        return equals;
      }

    /**
     * Memoises per object in the context. Marking the object visited before validateClass runs
     * means a reference cycle that leads back here takes the cached branch instead of recursing
     * forever. The result, which may be null, is stored once validation finishes.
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
     * Merges the superclass error with the attribute errors into a single ClassTypeValidationError
     * for TYPE_ID. This class adds no element-level or keyed errors, so those arguments are null.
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
     * The error list starts as null, and AttributeEngine.add accumulates each attribute's result.
     * The list can therefore stay null when neither attribute reports an error.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
      {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine
        .add(errors, RestrictionGroupStateUpdate.Engine.instance._enabled.validate(this._enabled, context, version));
        errors = AttributeEngine
        .add(errors, RestrictionGroupStateUpdate.Engine.instance._restrictions.validate(this._restrictions, context, version));
        return errors;
      }
    
    /**
     * Builds an empty instance and fills it, so subclasses can reuse deepCopyAttributes on their
     * own instances.
     */
    @Override
    public RestrictionGroupStateUpdate deepCopy(CopyContext context)
      {
        RestrictionGroupStateUpdate copy = new RestrictionGroupStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
      }

    /**
     * Superclass attributes are copied first, then each local field through its engine. The casts
     * rely on the engines returning the field's declared type.
     */
    protected void deepCopyAttributes(RestrictionGroupStateUpdate copy, CopyContext context)
      {
        super.deepCopyAttributes(copy, context);
        copy._enabled = (RestrictionEnabledType) RestrictionGroupStateUpdate.Engine.instance._enabled.deepCopy(this._enabled, context);
        copy._restrictions = (EnvObjectHeader[]) RestrictionGroupStateUpdate.Engine.instance._restrictions.deepCopy(this._restrictions, context);
      }

    /**
     * A null result means no difference. Results are cached per (this, o) identity pair. A null o
     * gives a null-state delta (left false, right true). A different typeId gives a type-id delta.
     * A matching type compares the attributes, and a delta is built only when deltaAttributes
     * returns a list. Only non-null deltas are stored as visited details.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionGroupStateUpdate) o, context);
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
     * Without a policy registered for TYPE_ID, both local attributes are compared with default
     * algorithms. With a policy, only the attributes it lists are compared, each with the
     * algorithm the policy names. For example, a policy listing only enabled skips restrictions
     * entirely. Results are appended to the superclass deltas.
     */
    protected List<AttributeDelta> deltaAttributes(RestrictionGroupStateUpdate that, DeltaContext context)
      {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(RestrictionGroupStateUpdate.TYPE_ID);
        if (classPolicy == null)
          {
            deltas = AttributeEngine
            .add(deltas, RestrictionGroupStateUpdate.Engine.instance._enabled.delta(this._enabled, that._enabled, context));
            deltas = AttributeEngine
            .add(deltas, RestrictionGroupStateUpdate.Engine.instance._restrictions.delta(this._restrictions, that._restrictions, context));
          }
        else
          {
            if (classPolicy.containsAttribute(Attributes.enabled))
              {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.enabled);
                deltas = AttributeEngine
                .add(deltas, RestrictionGroupStateUpdate.Engine.instance._enabled.delta(this._enabled, that._enabled, algorithm, context));
              }
            if (classPolicy.containsAttribute(Attributes.restrictions))
              {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictions);
                deltas = AttributeEngine
                .add(deltas, RestrictionGroupStateUpdate.Engine.instance._restrictions.delta(this._restrictions, that._restrictions, algorithm, context));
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
         * Lists period, enabled and restrictions. Only enabled and restrictions are handled by
         * this class's own code.
         */
        period, enabled, restrictions;

        /**
         * Every attribute is reported as supported in every NMVersion.
         */
        @Override
        public boolean isSupportedBy(NMVersion version)
          {
            return true;
          }
      }

    /**
     * The type is reported as supported in every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
      {
        return true;
      }

    /**
     * Per-type metadata singleton. Its AttributeEngine fields drive all attribute-level work in
     * the outer class.
     */
    public static class Engine extends EnvObjectStateUpdate.Engine
      {
        /**
         * The two false arguments mark the type as neither abstract nor final.
         */
        public static final RestrictionGroupStateUpdate.Engine instance = new RestrictionGroupStateUpdate.Engine(
                RestrictionGroupStateUpdate.class, false, false);

        public AttributeEngine<Attributes> _enabled;
        public AttributeEngine<Attributes> _restrictions;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
          {
            super(type, isAbstract, isFinal);
          }

        /**
         * Calls the superclass initialise first, then builds one AttributeEngine per local
         * attribute. The same empty affectingContexts set is passed to both attributes.
         */
        @Override
        protected void initialise()
          {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Initialise the metadata for attribute enabled
            defaultEngine = new EnumTypeEngine(RestrictionEnabledType.Engine.instance);
            // No per-context engine or optionality overrides are registered for enabled, so only
            // the enum default engine is configured.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _enabled = new AttributeEngine<Attributes>(Attributes.enabled, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            // Initialise the metadata for attribute _restrictions
            defaultEngine = new ArrayTypeEngine(null,  // defaultName
                                                null, // defaultString,
                                                false, // supportsStringTypeSerialisation
                                                false, // isImmutable
                                                false, // nullElementAllowed
                                                false, // isAbstract
                                                new ClassTypeEngine(EnvObjectHeader.Engine.instance));

            // The array engine for restrictions rejects null elements and wraps each element in
            // EnvObjectHeader's class engine. As with enabled, no contextual overrides are added.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _restrictions = new AttributeEngine<Attributes>(Attributes.restrictions, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
          }

        /**
         * Factory used through the engine. It returns an instance with both fields null.
         */
        @Override
        public RestrictionGroupStateUpdate create()
          {
            return new RestrictionGroupStateUpdate();
          }
      }
  }
