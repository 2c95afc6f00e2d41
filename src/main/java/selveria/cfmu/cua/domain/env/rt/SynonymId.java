/*
 * Model object holding one string attribute, synonymId, along with the equality, validation, copy
 * and delta operations that the model engine expects. Each operation passes the field to the
 * single attribute engine that Engine.initialise builds, reached through Engine.instance.
 * Validation and delta record visited objects in their context, so a path that returns to this
 * object reuses the stored result instead of recursing. The short overloads fix the exchange model
 * type to IEM and the version to CURRENT_VERSION, then call the full forms.
 */
package selveria.cfmu.cua.domain.env.rt;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class SynonymId
    implements ModelClass
{

    @Override
    public String typeId()
    {
        // Returns the same constant that delta compares against the other object's id and that
        // deltaAttributes uses as the policy key.
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // The invoking class is ignored, so every caller gets the same type id.
        return typeId();
    }

    /* Constructor */
    public SynonymId()
    {
    }

    /**
     *
     * Sets the synonymId
     *
     * @param value  the new value of attribute synonymId
     */
    public void setSynonymId(
                             String value)
    {
        // No check happens here; any constraint on the value is applied by the attribute engine
        // during validate.
        _synonymId = value;
    }

    /**
     *
     * Gets the synonymId
     *
     * @return the value of attribute synonymId
     */
    public String getSynonymId()
    {
        return _synonymId;
    }

    /**
     * Overriding default hashCode method to be in line with equals method
     *
     * @return the hashCode integer
     */
    public int hashCode()
    {
        // Every instance hashes to 0, so objects that deepEquals reports as equal always share a
        // hash code, whatever their field values.
        int code = 0;
        return code;
    }

    /**
     * Overriding default equals method to be able to use complex assertions. Will call onto deepEquals method for
     * complex model objects; any other argument, including null, is not equal.
     *
     * @param o equalization argument.
     * @return true if it passes all attributes
     * @see selveria.cfmu.common.em.ComplexModelObject
     */
    public final boolean equals(
                                Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
        // comparison runs in a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                              new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /** Current object version - to be used for all validations */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Uses CURRENT_VERSION when the caller gives no version.
        return validate(role,
                        CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a default IEM validate context for the given role and passes the version through.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Same default version as the role-only overload.
        return validate(context,
                        CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Starts a fresh IEM delta context, so no visited pairs carry over from earlier calls.
        return delta(o,
                     new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public SynonymId copy()
    {
        // A fresh IEM copy context is created for each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compare this object to another object of the same type, attribute by attribute.
     *
     * @param o object to compare.
     * @param context equals context
     * @return boolean - true if this object is equivalent to the supplied object.
     * @see selveria.cfmu.common.em.ModelObject
     */
    public boolean deepEquals(
                              ComplexModelObject o, EqualsContext context)
    {
        // deep comparisons of this object and object o
        boolean equals = (this == o);

        // The same instance is equal at once; the field is compared only for another SynonymId,
        // and any other type stays unequal.
        if (!equals) {
            boolean isSameType = (o instanceof SynonymId);

            if (isSameType) {
                SynonymId that = (SynonymId) o;
                // The attribute engine decides field equality with the given context, rather than
                // String.equals.
                equals = Engine.instance._synonymId.deepEquals(_synonymId, that._synonymId, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error =  null;
        // A repeated visit returns the stored result instead of validating again.
        if (context.wasVisited(this)) {
            error = context.<ClassTypeValidationError>getVisitedDetails(this);
        } else {
            // The object is marked as visited before validating, so a path that leads back here
            // during validateClass takes the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null, for later visits.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /** Validates the class level constraints. */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        //report an error if in an unsupported version
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this branch never adds an
        // unsupported-version error here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered whether or not the version check failed.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        //no Rule by default
        final String[] emElementErrorsStr = null;
        //no errors by default
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // The class error, the attribute errors and the two null rule and error slots go to
        // ClassTypeEngine.add under this class's type id, and its return value is the result.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /** validate all attributes of the class */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors =  null;

        // The list starts as null and is passed, together with the field's validation result,
        // through AttributeEngine.add.
        errors = AttributeEngine.add(errors, Engine.instance._synonymId.validate(_synonymId, context, version));

        return errors;
    }

    @Override
    public SynonymId deepCopy(CopyContext context)
    {
        // The copy starts empty and gets its field from deepCopyAttributes.
        SynonymId copy = new SynonymId();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy the attributes of the class for deepCopy method
     *
     * @param copy the target object to copy
     * @param context the copy context
     */
    protected void deepCopyAttributes(SynonymId copy, CopyContext context)
    {
        // The value comes from the attribute engine's deepCopy and is cast back to String.
        copy._synonymId = (String) Engine.instance._synonymId.deepCopy(_synonymId, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited record is keyed on this pair of objects; a pair that was already seen
        // returns whatever details the context holds for it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null argument yields a delta whose null flag goes from FALSE on this side to TRUE
            // on the other.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When the type ids differ, only typeIdDelta is set, with left "_env_rt_SynonymId"
                // and right the other object's id, and no attributes are compared.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The type ids match, so o is treated as a SynonymId and compared attribute by
                    // attribute.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((SynonymId) o, context);

                    // A null list means that no attribute differs, so delta stays null and the
                    // method reports no difference.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null deltas are stored, so equal pairs keep no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /** update the list of attributes that are different from those of o */
    protected List<AttributeDelta> deltaAttributes(SynonymId that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // Without a policy for this type id, synonymId is always compared using the engine's
        // default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(SynonymId.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._synonymId.delta(_synonymId, that._synonymId, context));
        } else {
            // With a policy, the attribute is compared only if the policy lists it, using the
            // algorithm that the policy names; an unlisted attribute gives no delta.
            if (classPolicy.containsAttribute(Attributes.synonymId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.synonymId);
                deltas = AttributeEngine.add(deltas, Engine.instance._synonymId.delta(_synonymId, that._synonymId, algorithm, context));
            }
        }
        return deltas;
    }

    /** List of attributes name for the class */
    public static enum Attributes implements Versioned
    {
        /**
         * The single attribute key, used by the attribute engine and by delta policies.
         */
        synonymId;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every version supports this attribute.
            return true;
        }
    };

    public boolean isSupportedBy(NMVersion version)
    {
        // Every version supports this class, which keeps the unsupported-version branch in
        // validateClass from firing.
        return true;
    }

    /**
     * Type id returned by typeId and used for delta comparisons and policy lookup.
     */
    public static final String TYPE_ID = "_env_rt_SynonymId";
	private static final long serialVersionUID = 1L;
    /**
     * The only data field; null until it is set.
     */
    private String _synonymId;

    /** Engine instance for the class */
    public static class Engine
        extends ClassEngine
    {

        /** Class engine instance */
        public final static Engine instance = new Engine(SynonymId.class, false, false);
        /**
         * Attribute engine for _synonymId, null until initialise assigns it; every equals,
         * validate, copy and delta call in this class goes through it.
         */
        public AttributeEngine<Attributes> _synonymId;

        /**
         * Create a new ClassEngine
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Passes the class and its abstract and final flags to ClassEngine.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Base setup runs first, before the attribute engine is created.
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;

            /* _synonymId attribute */
            {
                affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                // The contextual engine map and the optionality map are left empty, so no
                // context-specific engine or presence rule is registered for this attribute.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // Builds the attribute engine from the enum key, the default string engine, the
                // empty maps and the empty affecting-context set.
                _synonymId = new AttributeEngine<Attributes>(Attributes.synonymId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /** Instantiate an empty class instance */
        public SynonymId create()
        {
            // Returns a fresh instance whose field is null.
            return new SynonymId();
        }
    }
}
