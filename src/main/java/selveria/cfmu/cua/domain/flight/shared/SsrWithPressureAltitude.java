/*
 * Models one exchange-model class holding five EquipmentStatus values, and hands every
 * per-attribute operation (equality, validation, copying, delta) to the matching AttributeEngine
 * held by the singleton Engine.instance. Entry points without a context build a fresh IEM context
 * and, where a version is needed, use CURRENT_VERSION before calling the context-taking overloads.
 * Validation and delta record each visited object or object pair in the passed context, so
 * repeated or cyclic visits reuse the stored result. The Attributes enum names the five attributes
 * and is the key the engines and any class delta policy use to select them.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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

/**
 * SSR Data for transponderMode S.
 *
 *
 */
public class SsrWithPressureAltitude implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Compared in delta to detect a type change between the two sides, and used as the key when
     * deltaAttributes looks up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_flight_shared_SsrWithPressureAltitude";

    /**
     * One status per constant in Attributes; each may be null, and every attribute engine is built
     * with the same optional flag set to true.
     */
    private EquipmentStatus _ssrModeSIdPaltAdsB;
    private EquipmentStatus _ssrModeSIdPaltEnh;
    private EquipmentStatus _ssrModeSIdPaltAdsBEnh;
    private EquipmentStatus _ssrModeSIdPalt;
    private EquipmentStatus _ssrModeSAlt;

    public SsrWithPressureAltitude()
    {
        super();
    }

    public String typeId()
    {
        return SsrWithPressureAltitude.TYPE_ID;
    }

    /**
     * Returns the instance itself, so the delta identity is this object rather than its contents.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Attribute accessors
     */

    public void setSsrModeSIdPaltAdsB(EquipmentStatus _ssrModeSIdPaltAdsB)
    {
        this._ssrModeSIdPaltAdsB = _ssrModeSIdPaltAdsB;
    }

    public EquipmentStatus getSsrModeSIdPaltAdsB()
    {
        return _ssrModeSIdPaltAdsB;
    }

    public void setSsrModeSIdPaltEnh(EquipmentStatus _ssrModeSIdPaltEnh)
    {
        this._ssrModeSIdPaltEnh = _ssrModeSIdPaltEnh;
    }

    public EquipmentStatus getSsrModeSIdPaltEnh()
    {
        return _ssrModeSIdPaltEnh;
    }

    public void setSsrModeSIdPaltAdsBEnh(EquipmentStatus _ssrModeSIdPaltAdsBEnh)
    {
        this._ssrModeSIdPaltAdsBEnh = _ssrModeSIdPaltAdsBEnh;
    }

    public EquipmentStatus getSsrModeSIdPaltAdsBEnh()
    {
        return _ssrModeSIdPaltAdsBEnh;
    }

    public void setSsrModeSIdPalt(EquipmentStatus _ssrModeSIdPalt)
    {
        this._ssrModeSIdPalt = _ssrModeSIdPalt;
    }

    public EquipmentStatus getSsrModeSIdPalt()
    {
        return _ssrModeSIdPalt;
    }

    public void setSsrModeSAlt(EquipmentStatus _ssrModeSAlt)
    {
        this._ssrModeSAlt = _ssrModeSAlt;
    }

    public EquipmentStatus getSsrModeSAlt()
    {
        return _ssrModeSAlt;
    }

    @Override
    public int hashCode()
    {
        // A constant value keeps hashCode consistent with equals, since any two instances that
        // deepEquals accepts get the same code whatever their attributes.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject is unequal at once; otherwise comparison runs
        // through deepEquals with a new IEM equality context on each call.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Default version for the validate overloads that take none; it is passed on to validateClass
     * and to each attribute engine.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a context from the default validation context and the given role, so each call
        // starts with no visited objects.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public SsrWithPressureAltitude copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same instance is equal at once; any other object must be an SsrWithPressureAltitude
        // or subclass and then match on all five attributes, with && stopping at the first
        // attribute whose engine reports a difference.
        boolean equals = (this == o);
        if (!equals && (o instanceof SsrWithPressureAltitude))
        {
            SsrWithPressureAltitude that = (SsrWithPressureAltitude) o;

            equals =
                    Engine.instance._ssrModeSIdPaltAdsB.deepEquals(this._ssrModeSIdPaltAdsB, that._ssrModeSIdPaltAdsB,
                            context)
                            && Engine.instance._ssrModeSIdPaltEnh.deepEquals(this._ssrModeSIdPaltEnh,
                                    that._ssrModeSIdPaltEnh, context)
                            && Engine.instance._ssrModeSIdPaltAdsBEnh.deepEquals(this._ssrModeSIdPaltAdsBEnh,
                                    that._ssrModeSIdPaltAdsBEnh, context)
                            && Engine.instance._ssrModeSIdPalt.deepEquals(this._ssrModeSIdPalt, that._ssrModeSIdPalt,
                                    context)
                            && Engine.instance._ssrModeSAlt.deepEquals(this._ssrModeSAlt, that._ssrModeSAlt, context);
        }
        return equals;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored details instead of being
        // validated again, which also stops recursion through cycles.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so any re-entry for this object while its
            // attributes are checked takes the branch above; the result is stored only after
            // validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true in this class, so this class-level error appears only if a
        // subclass overrides it; attribute errors are collected either way.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Combines the class error and the attribute error list under this type id; this type has
        // no element errors or extra validation errors, hence the two nulls.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts null and is replaced by each AttributeEngine.add result, checking attributes in
        // Attributes order; each current field value, possibly null, goes to its own engine.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._ssrModeSIdPaltAdsB.validate(_ssrModeSIdPaltAdsB,
                context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ssrModeSIdPaltEnh.validate(_ssrModeSIdPaltEnh, context,
                version));
        errors = AttributeEngine.add(errors, Engine.instance._ssrModeSIdPaltAdsBEnh.validate(_ssrModeSIdPaltAdsBEnh,
                context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ssrModeSIdPalt.validate(_ssrModeSIdPalt, context,
                version));
        errors = AttributeEngine.add(errors, Engine.instance._ssrModeSAlt.validate(_ssrModeSAlt, context, version));
        return errors;
    }

    @Override
    public SsrWithPressureAltitude deepCopy(CopyContext context)
    {
        // The copy starts with all attributes null and then receives each one through its engine's
        // deepCopy, with the one context passed to all five.
        SsrWithPressureAltitude copy = new SsrWithPressureAltitude();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Writes into the given instance rather than creating one; null attributes are handed to the
     * engines as they are.
     */
    protected void deepCopyAttributes(SsrWithPressureAltitude copy, CopyContext context)
    {
        copy._ssrModeSIdPaltAdsB = (EquipmentStatus) Engine.instance._ssrModeSIdPaltAdsB.deepCopy(_ssrModeSIdPaltAdsB, context);
        copy._ssrModeSIdPaltEnh = (EquipmentStatus) Engine.instance._ssrModeSIdPaltEnh.deepCopy(_ssrModeSIdPaltEnh, context);
        copy._ssrModeSIdPaltAdsBEnh = (EquipmentStatus) Engine.instance._ssrModeSIdPaltAdsBEnh.deepCopy(_ssrModeSIdPaltAdsBEnh, context);
        copy._ssrModeSIdPalt = (EquipmentStatus) Engine.instance._ssrModeSIdPalt.deepCopy(_ssrModeSIdPalt, context);
        copy._ssrModeSAlt = (EquipmentStatus) Engine.instance._ssrModeSAlt.deepCopy(_ssrModeSAlt, context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the visit key, so comparing the same two objects again within one
        // context returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // FIRST LEVEL CHECK
            if (o == null)
            {
                // create a delta which will record just the change of null value
                delta = new ClassTypeDelta();
                // Left FALSE and right TRUE record that this side is non-null and the other side
                // is null.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // create a delta which will just record the change in the typeId
                delta = new ClassTypeDelta();
                // Example: against an object whose id is X this gives left
                // "_flight_shared_SsrWithPressureAltitude" and right X; no attributes are compared
                // in this case.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Equal type ids are taken to mean o is this class, so it is cast before attribute
                // comparison.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SsrWithPressureAltitude) o, context);
                // A null list leaves delta null, so no ClassTypeDelta is built when no attribute
                // reports a change.
                if (null != attributeDeltaList)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exact size because the delta holds
                    // attribute deltas as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair; a pair with no difference is
            // marked visited but has nothing stored.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(SsrWithPressureAltitude that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // With no policy for this type all five attributes are compared with their default
        // algorithm; a policy limits comparison to the attributes it contains, each using the
        // algorithm it names. Example: a policy holding only ssrModeSAlt ignores differences in
        // the other four attributes.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._ssrModeSIdPaltAdsB.delta(this._ssrModeSIdPaltAdsB,
                            that._ssrModeSIdPaltAdsB, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._ssrModeSIdPaltEnh.delta(this._ssrModeSIdPaltEnh,
                            that._ssrModeSIdPaltEnh, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._ssrModeSIdPaltAdsBEnh.delta(this._ssrModeSIdPaltAdsBEnh,
                            that._ssrModeSIdPaltAdsBEnh, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._ssrModeSIdPalt.delta(this._ssrModeSIdPalt,
                            that._ssrModeSIdPalt, context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._ssrModeSAlt.delta(this._ssrModeSAlt,
                            that._ssrModeSAlt, context));
        }
        else
        {
            // Set from the policy inside each branch just before it is used.
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.ssrModeSIdPaltAdsB))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrModeSIdPaltAdsB);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._ssrModeSIdPaltAdsB.delta(this._ssrModeSIdPaltAdsB,
                                that._ssrModeSIdPaltAdsB, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ssrModeSIdPaltEnh))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrModeSIdPaltEnh);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._ssrModeSIdPaltEnh.delta(this._ssrModeSIdPaltEnh,
                                that._ssrModeSIdPaltEnh, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ssrModeSIdPaltAdsBEnh))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrModeSIdPaltAdsBEnh);
                deltas =
                        AttributeEngine.add(deltas,
                                Engine.instance._ssrModeSIdPaltAdsBEnh.delta(this._ssrModeSIdPaltAdsBEnh,
                                        that._ssrModeSIdPaltAdsBEnh, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ssrModeSIdPalt))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrModeSIdPalt);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._ssrModeSIdPalt.delta(this._ssrModeSIdPalt,
                                that._ssrModeSIdPalt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ssrModeSAlt))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrModeSAlt);
                deltas =
                        AttributeEngine
                                .add(deltas, Engine.instance._ssrModeSAlt.delta(this._ssrModeSAlt, that._ssrModeSAlt,
                                        algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Names the five attributes in field order; these constants key the attribute engines and
     * ClassDeltaPolicy lookups, and each is supported by every version.
     */
    public static enum Attributes implements Versioned
    {
        ssrModeSIdPaltAdsB,
        ssrModeSIdPaltEnh,
        ssrModeSIdPaltAdsBEnh,
        ssrModeSIdPalt,
        ssrModeSAlt;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute, shared by all instances through the static instance
     * field.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created during class initialisation, with the abstract and final flags both false.
         */
        public static final Engine instance = new Engine(SsrWithPressureAltitude.class, false, false);

        /**
         * Public fields assigned in initialise, not in the constructor; the instance methods above
         * read them directly and so need initialise to have run first.
         */
        public AttributeEngine<Attributes> _ssrModeSIdPaltAdsB;
        public AttributeEngine<Attributes> _ssrModeSIdPaltEnh;
        public AttributeEngine<Attributes> _ssrModeSIdPaltAdsBEnh;
        public AttributeEngine<Attributes> _ssrModeSIdPalt;
        public AttributeEngine<Attributes> _ssrModeSAlt;

        @SuppressWarnings("unchecked")
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Parent initialisation runs first, then each attribute engine is built.
            super.initialise();
            TypeEngine defaultEngine;
            // One empty set instance shared by all five attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            boolean optional = true;
            // Each attribute gets its own EnumTypeEngine over EquipmentStatus's engine and its own
            // empty maps, so no attribute has context-specific engines or optionality.
            defaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ssrModeSIdPaltAdsB =
                    new AttributeEngine<Attributes>(Attributes.ssrModeSIdPaltAdsB, optional, defaultEngine,
                            contextualEngines, contextualOptionality, affectingContexts);

            // Repeats the pattern above with new objects for the next attribute; only the
            // Attributes constant and the target field change.
            defaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ssrModeSIdPaltEnh =
                    new AttributeEngine<Attributes>(Attributes.ssrModeSIdPaltEnh, optional, defaultEngine,
                            contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ssrModeSIdPaltAdsBEnh =
                    new AttributeEngine<Attributes>(Attributes.ssrModeSIdPaltAdsBEnh, optional, defaultEngine,
                            contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ssrModeSIdPalt =
                    new AttributeEngine<Attributes>(Attributes.ssrModeSIdPalt, optional, defaultEngine,
                            contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ssrModeSAlt =
                    new AttributeEngine<Attributes>(Attributes.ssrModeSAlt, optional, defaultEngine, contextualEngines,
                            contextualOptionality, affectingContexts);
        }

        /**
         * Factory for a blank instance whose five attributes are all null.
         */
        @Override
        public SsrWithPressureAltitude create()
        {
            return new SsrWithPressureAltitude();
        }
    }
}
