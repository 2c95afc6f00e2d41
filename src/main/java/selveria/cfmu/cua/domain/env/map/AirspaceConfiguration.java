/*
 * Holds an airspace configuration record made of a string id, an array of EnvObjectRef composing
 * it and an array of WeeklyDayTimeTable for activation, and implements equality, deep copy,
 * validation and delta computation over those three fields. Each operation is handed field by
 * field to the shared Engine.instance, whose AttributeEngine for each field knows how to compare,
 * copy, validate and diff that field's type. Validation and delta use the same guard: the context
 * records each visited object, or object pair, so a cyclic graph stops at a repeat and reuses the
 * stored result. Overloads without a context build a default IEM context and use version 24.0.0
 * before calling the context-taking forms.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AirspaceConfiguration implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId(), and the key under which deltaAttributes looks up a
     * delta policy for this class.
     */
    public static final String TYPE_ID = "_env_map_AirspaceConfiguration";

    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * Returns the instance itself, so delta identity is object identity rather than the value of
     * _id.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    private String _id;

    public void setId(final String _id)
    {
        this._id=_id;
    }

    public String getId()
    {
        return _id;
    }

    /**
     * Setter and getter pass the array reference through unchanged, so the caller and this object
     * share one array and a change made through either is seen by the other.
     */
    private EnvObjectRef[] _composition;

    public void setComposition(final EnvObjectRef[] _composition)
    {
        this._composition=_composition;
    }

    public EnvObjectRef[] getComposition()
    {
        return _composition;
    }

    private WeeklyDayTimeTable[] _activation;

    public void setActivation(final WeeklyDayTimeTable[] _activation)
    {
        this._activation=_activation;
    }

    public WeeklyDayTimeTable[] getActivation()
    {
        return _activation;
    }

    /**
     * Always 0, so the hash never changes as fields are set and any two objects that deepEquals
     * holds equal share a hash; hash-based collections keep every instance in one bucket.
     */
    @Override
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM equals
     * context; any other argument, null included, gives false.
     */
    @Override
	public final boolean equals(Object object)
    {
        if (object instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)object, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
	public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in an IEM ValidateContext with the DEFAULT validation context, then runs the
     * cycle-guarded validate.
     */
    @Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
	public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh IEM delta context per top-level call, so its visited-pair cache starts empty each
     * time.
     */
    @Override
	public final ClassTypeDelta delta(ModelObject mo)
    {
        return delta(mo, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The cast holds because deepCopy always returns a new AirspaceConfiguration.
     */
    @Override
	public AirspaceConfiguration copy()
    {
        return (AirspaceConfiguration)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once; null or any other type is unequal; otherwise the fields
     * are compared in the order id, composition, activation, and the && stops at the first
     * mismatch, so later fields are not compared.
     */
    public boolean deepEquals(ComplexModelObject complexObject, EqualsContext context)
    {
        boolean deepEquals = false;

        if (this == complexObject)
        {
            deepEquals = true;
        }
        else if (complexObject instanceof AirspaceConfiguration)
        {
            AirspaceConfiguration cmo = (AirspaceConfiguration)complexObject;

            deepEquals =
                Engine.instance._id.deepEquals(this._id, cmo._id, context) &&
                Engine.instance._composition.deepEquals(this._composition, cmo._composition, context) &&
                Engine.instance._activation.deepEquals(this._activation, cmo._activation, context);
        }

        return deepEquals;
    }

    /**
     * Marking this object visited before its fields are validated means a reference cycle that
     * leads back here takes the cache branch instead of recursing without end; the finished error
     * is stored afterwards, so later visits in the same context reuse it.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        // recursion protection
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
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
     * Merges any version error with the per-field errors into one result through
     * ClassTypeEngine.add; isSupportedBy always returns true here, so the version branch never
     * runs for this class.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(
                version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // This class produces no element-level or named validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Every field is validated no matter what the earlier ones returned, so the errors of all
     * three fields are gathered in one pass.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._composition.validate(this._composition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._activation.validate(this._activation, context, version));

        return errors;
    }

    @Override
    public AirspaceConfiguration deepCopy(CopyContext context)
    {
        final AirspaceConfiguration copy = new AirspaceConfiguration();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Each field is copied through its engine with the same context, and each cast relies on that
     * engine returning the type it was built for.
     */
    protected void deepCopyAttributes(AirspaceConfiguration copy, CopyContext context)
    {
        copy._id=(String)Engine.instance._id.deepCopy(this._id, context);
        copy._composition=(EnvObjectRef[])Engine.instance._composition.deepCopy(this._composition, context);
        copy._activation=(WeeklyDayTimeTable[])Engine.instance._activation.deepCopy(this._activation, context);
    }

    /**
     * Results: a null mo gives a null delta with left FALSE and right TRUE; a different type gives
     * a type-id delta, for example left _env_map_AirspaceConfiguration and right the other
     * object's type id; the same type with no attribute differences gives null.
     */
    @Override
    public ClassTypeDelta delta(ModelObject mo, DeltaContext context)
    {
        // recursion protection
        ClassTypeDelta delta = null;

        // The pair of this and mo is the cache key, so comparing this object with two different
        // objects is cached as two separate entries.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mo);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked visited before any comparison, so a cycle that reaches the same pair again
            // returns the cache entry instead of recursing.
            context.setVisited(identityPair);

            if (mo == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(mo.typeId()))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mo.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                final List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((AirspaceConfiguration)mo, context);

                // A null list means no attribute differed, and then the method returns null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored; a pair with no differences stays marked visited but
            // has no stored details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * With no policy for TYPE_ID, all three fields are diffed with their default algorithm; with a
     * policy, only the attributes it contains are diffed, each with the algorithm the policy gives
     * for it, and the others are skipped.
     */
    protected List<AttributeDelta> deltaAttributes(AirspaceConfiguration mo, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        final ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
            		Engine.instance._id.delta(this._id, mo._id, context));
            deltas = AttributeEngine.add(deltas,
            		Engine.instance._composition.delta(this._composition, mo._composition, context));
            deltas = AttributeEngine.add(deltas,
            		Engine.instance._activation.delta(this._activation, mo._activation, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.id))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.id)
                ;

                deltas = AttributeEngine.add(deltas,
                		Engine.instance._id.delta(this._id, mo._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.composition))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.composition)
                ;

                deltas = AttributeEngine.add(deltas,
                		Engine.instance._composition.delta(this._composition, mo._composition, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.activation))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.activation)
                ;

                deltas = AttributeEngine.add(deltas,
                		Engine.instance._activation.delta(this._activation, mo._activation, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys used by delta policies and by the field engines; each one reports support for
     * every version.
     */
    public enum Attributes implements Versioned
    {
        id,
        composition,
        activation;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    }

    /**
     * Always true, so validateClass never reports an unsupported version.
     */
    public boolean isSupportedBy(NMVersion version) {
		return true;
	}
    
    /**
     * Per-class engine with one AttributeEngine per field; its single instance is the one that
     * every method above delegates to.
     */
    public static class Engine extends ClassEngine
    {
        public final static Engine instance = new Engine(AirspaceConfiguration.class, false, false);

        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _composition;
        public AttributeEngine<Attributes> _activation;


        /**
         * Builds the three field engines. They share one affectingContexts set, and each gets
         * empty contextual maps, so only the default engine is supplied, with no per-context
         * engine or presence override.
         */
        @Override
        protected void initialise()
        {
            super.initialise();

            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The id uses a plain string engine, with every optional setting null or false.
            final TypeEngine defaultEngine =
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._id =
                new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);

            // Composition is an array whose elements go through the EnvObjectRef class engine.
            final TypeEngine defaultEngine1 =
                new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(EnvObjectRef.Engine.instance));

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._composition =
                new AttributeEngine<Attributes>(Attributes.composition, true, defaultEngine1,
                    contextualEngines1, contextualOptionality1, affectingContexts);

            // Activation is an array whose elements go through the WeeklyDayTimeTable class
            // engine.
            final TypeEngine defaultEngine2 =
                new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(WeeklyDayTimeTable.Engine.instance));

            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._activation =
                new AttributeEngine<Attributes>(Attributes.activation, true, defaultEngine2,
                    contextualEngines2, contextualOptionality2, affectingContexts);

        }

        /**
         * Protected, so code outside subclasses reaches the engine through instance.
         */
        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
        {
           super((Class) clazz, isAbstract, isFinal);
        }

        /**
         * Factory for a new instance with every field null.
         */
        @Override
        public AirspaceConfiguration create()
        {
            return new AirspaceConfiguration();
        }
    }
}
