/*
 * Models an aerodrome described by two strings, an ICAO id and a name, with no superclass fields.
 * Equality, validation, copying and delta computation hand each string to an attribute engine held
 * by the Engine singleton. Engine.initialise wires those attribute engines to the AerodromeIcaoId
 * and Name typedef engines. The convenience entry points build a fresh IEM context and, when no
 * version is given, validate against CURRENT_VERSION before reaching the methods that take a
 * context. Validation and delta cache their results in that context, keyed by the object or by the
 * pair of objects compared.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Aerodrome implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Key returned by typeId, used in validation errors, in type id deltas and to look up the
     * delta policy.
     */
    public static final String TYPE_ID = "_atfcm_Aerodrome";

    private String _icaoId;
    private String _name;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta id, not a key derived from its fields.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // The invoker class is ignored; every caller gets TYPE_ID.
        return typeId();
    }

    /**
     * Stores the value with no check; it is only examined when validate passes it to the icao id
     * attribute engine.
     */
    public void setIcaoId(String icaoId) { this._icaoId = icaoId; }

    public String getIcaoId()
    {
        return _icaoId;
    }

    public void setName(String name)
    {
        this._name = name;
    }

    public String getName()
    {
        return _name;
    }

    @Override public int hashCode()
    {
        // A constant 0 for every instance keeps hashCode consistent with the field-based equals,
        // since equal objects always hash alike, but it puts every aerodrome in the same hash
        // bucket.
        int code = 0;

        return code;
    }    

    @Override
    public final boolean equals(Object o)
    {
        // Final, so subclasses cannot change it; an object that is not a ComplexModelObject is
        // unequal, and any other goes through deepEquals with a new IEM equals context.
        if (o instanceof ComplexModelObject)
        {
            return (deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM)));
        }
        else
        {
            return (false);
        }
    }

    /**
     * Version built from the parts 24, 0, 0, used by the validate overloads that take no version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return (validate(role, CURRENT_VERSION));
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // This ValidationContext is the one imported from iem.validation, a different type from
        // the em.engine one of the same simple name used in Engine; DEFAULT and the role make up
        // the new context.
        return (validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version));
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return (validate(context, CURRENT_VERSION));
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh IEM delta context means no visited pairs or policies carry over from earlier
        // calls.
        return (delta(o, new DeltaContext(ExchangeModelType.IEM)));
    }

    public Aerodrome copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // True for the same reference; otherwise true only when o is an Aerodrome whose icao id
        // and name both deep-equal these, and false for null or any other type.
        boolean equals = (this == o);

        if(!equals)
        {
            if(o instanceof Aerodrome)
            {
                Aerodrome that = (Aerodrome) o;

                equals = (Engine.instance._icaoId.deepEquals(this._icaoId, that._icaoId, context) && Engine.instance._name.deepEquals(this._name, that._name, context));
            }
        }

        return (equals);
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A visited object returns the error stored for it, which ends recursion through cycles
        // and avoids validating a shared object twice.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a re-entrant call during validateClass returns
            // early instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when null, so later visits get the same answer.
            context.setVisitedDetails(this, error);
        }

        return (error);
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy as declared here returns true for any version, so this step creates no
        // error unless a subclass overrides it.
        if (!(this.isSupportedBy(version)))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are merged with the class error; the null element and map arguments add
        // nothing.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts null and is threaded through AttributeEngine.add, which builds the list returned
        // from the two attribute results.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(this._icaoId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(this._name, context, version));

        return errors;
    }

    public Aerodrome deepCopy(CopyContext context)
    {
        Aerodrome copy = new Aerodrome();

        // There are no superclass fields, so filling the copy means copying only the two strings.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(Aerodrome copy, CopyContext context)
    {
        // Both strings go through their attribute engines with the one context passed in.
        copy._icaoId = (String) Engine.instance._icaoId.deepCopy(this._icaoId, context);
        copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The cache key is the pair of this object and o, so the same comparison reached again
        // reuses its first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // A null o yields a delta whose null flag goes from false on this side to true on
                // the other.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Different type ids give a delta holding only the two ids, this TYPE_ID on the
                // left and the other object's id on the right; the strings are not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Type ids match, so the cast holds; a null list leaves delta null, which is what
                // this method returns when the attribute step reports nothing.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Aerodrome)o, context);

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
                // Only a non-null delta is stored as the pair's details; the pair itself was
                // already marked visited.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(Aerodrome that, DeltaContext context)
    {
        // Starts from null because this class has no inherited attributes to compare.
        List<AttributeDelta> deltas = null;

        // A policy registered under TYPE_ID limits which strings are compared and picks each one's
        // algorithm; with no policy both use the default comparison.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
        }
        else
        {
            // An attribute the policy does not contain is skipped and never appears in the result.
            if (classPolicy.containsAttribute(Attributes.icaoId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.name))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
            }
        }

        return (deltas);
    }

    /**
     * One constant for each of the two fields; isSupportedBy returns true for every constant and
     * any version.
     */
    public static enum Attributes implements Versioned
    {
        /** @see Aerodrome#_icaoId */
        icaoId,

        /** @see Aerodrome#_name */
        name;

        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /**
     * Every version supports this class as written, which is why validateClass never adds a
     * version error here.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * Single shared engine built at class load with isAbstract and isFinal both false; its
         * attribute engines are assigned in initialise, not in the constructor.
         */
        public static final Engine instance = new Engine(Aerodrome.class, false, false);

        public AttributeEngine<Attributes> _icaoId;
        public AttributeEngine<Attributes> _name;

        /**
         * The type is passed on to ClassEngine as a raw Class.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }

        @Override
        protected void initialise()
        {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

            // one set of affecting contexts is shared by all attributes
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The icao id is checked and handled through a typedef engine over the
            // AerodromeIcaoIdEngine singleton.
            defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            // Each attribute gets its own empty contextual engine and optionality maps, while the
            // affecting contexts set stays shared.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The name goes through a typedef engine over the NameEngine singleton.
            defaultEngine = new TypedefTypeEngine(NameEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public Aerodrome create() { return new Aerodrome(); }
    }
}
