/*
 * Represents a validation job description as a model object with two string attributes, name and
 * instance, and connects it to the exchange-model framework for equality, validation, copying and
 * delta computation. Each of these operations hands the per-attribute work to the AttributeEngine
 * fields of the singleton Engine, so that engine must be initialised before any of them runs.
 * Validation and delta record their results in the context they are given, keyed by this object or
 * by an identity pair, so reaching the same object or pair again returns the stored result. The
 * shorter overloads build a default IEM context and the version from {24,0,0}, then forward to the
 * methods that take a context.
 */
package selveria.cfmu.cua.domain.env.process;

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

/**
 * <p>
 * Specifies a validation job.
 * </p>
 */
public class EnvValidationJobSpec implements ModelClass
{
	private static final long serialVersionUID = 1L;

    /**
	 * Type identifier of the class.
     */
	public static final String TYPE_ID = "_env_process_EnvValidationJobSpec"; //$NON-NLS-1$

    /**
     * @see ModelObject#typeId()
     */
     public String typeId()
     {
         return TYPE_ID;
     }

    /**
     * @see ModelObject#deltaId()
     */
     public Object deltaId()
     {
         // The object itself is its delta identity, so two distinct instances with equal
         // attributes still have different delta ids.
         return this;
     }

     /**
      * The invoker class is ignored and every caller gets TYPE_ID.
      */
     public String typeId(Class<?> invokerClass)
     {
         return typeId();
     }

    /**
     * May be null, since neither the setter nor any constructor checks it; rules on its value are
     * applied only through the name attribute engine during validation.
     */
    private String _name;
    /** 
     * Set the value for the name property (name property).
     */
     public void setName(String _name)
     {
          this._name = _name;
     }

    /** 
     * Get the value of the name property (name property).
     */
     public String getName()
     {
          return _name;
     }

    private String _instance;
    /** 
     * Set the value for the instance property (instance property).
     */
     public void setInstance(String _instance)
     {
          this._instance = _instance;
     }

    /** 
     * Get the value of the instance property (instance property).
     */
     public String getInstance()
     {
          return _instance;
     }


    /**
     * @see ComplexModelObject#hashCode()
     */
     @Override
    public int hashCode()
     {
         // A constant keeps hashCode consistent with deepEquals whatever the attributes hold, and
         // every instance hashes to 0.
         int code = 0;
         return code;
     }

    /**
     * @see ComplexModelObject#equals(Object)
     */
     @Override
    public final boolean equals(Object o)
     {
         // Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM
         // context; null or any other type gives false. Because this method is final, subclasses
         // can change equality only by overriding deepEquals.
         if (o instanceof ComplexModelObject) {
             return deepEquals((ComplexModelObject)o,
                 new EqualsContext(ExchangeModelType.IEM));
         }
         return false;
     }

     
     /**
      * Version used by the overloads that take no version; it is built from the components
      * {24,0,0}.
      */
     private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(
         new int[] {24,0,0});

    /**
     * @see ModelClass#validate(String)
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see ModelClass#validate(String, NMVersion)
     */
    @Override
    public final ClassTypeValidationError validate(String role,
        NMVersion version)
    {
         // Wraps the role in a new IEM context with the default validation context, so each call
         // starts with no visited objects.
         return validate(new ValidateContext(ExchangeModelType.IEM,
             ValidationContext.DEFAULT, role), version);
    }

    /**
     * @see ComplexModelObject#validate(ValidateContext)
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * @see ModelObject#delta(ModelObject)
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @see ComplexModelObject#copy()
     */
    @Override
    public EnvValidationJobSpec copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Attribute deep equals.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference short-circuits to true. Otherwise the argument must be an
        // EnvValidationJobSpec and both attributes must match under their engines' deepEquals;
        // name is compared first, and instance is not compared once name differs.
        boolean equals = (this == o);
        if (!equals && (o instanceof EnvValidationJobSpec)) {
            EnvValidationJobSpec that = (EnvValidationJobSpec) o;
            equals = Engine.instance._name.deepEquals(_name, that
                ._name,
                context)
                && Engine.instance._instance.deepEquals( _instance, that._instance,
                    context);
        }
        return equals;
    }


    /**
     * @see ComplexModelObject#validate(ValidateContext,  NMVersion)
     */
    @Override
    public  ClassTypeValidationError validate(ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The context memoises results per object, so when this object is reached a second time in
        // one pass, the stored error (possibly null) is returned without validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)
                context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a re-entrant call for it
            // during its own validation takes the cached branch and gets whatever details are
            // stored at that moment, instead of recursing again.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Class validate.
     * @param context the validation context.
     * @return a ClassTypeValidationError or null for no errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Unless a subclass overrides isSupportedBy, which returns true for every version here, no
        // unsupported-version error is created, and error stays null until ClassTypeEngine.add.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // This class contributes no element or named validation errors, so both are passed as null
        // to ClassTypeEngine.add alongside the attribute errors.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);

        return error;
    }


    /**
     * Add attribute validation errors.
     */
    private List<AttributeValidationError> validateAttributes(
        ValidateContext context, NMVersion version)
    {

        // Starts null and is passed through AttributeEngine.add once per attribute, name then
        // instance; the returned list, possibly still null, is what validateClass hands on.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._name
         .validate(_name, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._instance
         .validate(_instance, context, version));


        return errors;
    }

    /**
     * @see ComplexModelObject#deepCopy(CopyContext)
     */
    @Override
    public EnvValidationJobSpec deepCopy(CopyContext context)
    {
        // Builds a fresh instance and fills it through deepCopyAttributes, so a subclass can
        // extend copying by overriding that protected method.
        EnvValidationJobSpec copy = new EnvValidationJobSpec();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copy the attributes of this object to the copy.
     */
    protected void deepCopyAttributes(EnvValidationJobSpec copy, CopyContext context)
    {
         // Each attribute is copied through its own engine with the shared context and cast back
         // to String.
         copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
         copy._instance = (String) Engine.instance._instance.deepCopy(this._instance, context);
    }

    /**
     * @see ModelObject#delta(ModelObject,  DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair (this, o) rather than by this alone, so comparing this
        // object against different partners in one context gives separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // There are three outcomes. A null partner gives a null-delta with left FALSE for this
            // object and right TRUE for the partner. A differing type id gives a type-id delta
            // holding both ids. Otherwise the attributes are compared. The first two outcomes
            // never look at the attributes.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on a matching type id meaning that o is an EnvValidationJobSpec.
                // If deltaAttributes returns null, delta stays null and null is returned;
                // otherwise the list becomes an array inside a ClassTypeDelta tagged with this
                // type id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                    (EnvValidationJobSpec) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = 
                    new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored, so a pair that produced no delta is marked visited
            // without any details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Add attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(EnvValidationJobSpec that,
        DeltaContext context)
    {
        // With no policy registered for TYPE_ID, both attributes are compared using the engines'
        // default delta. With a policy, only the attributes it contains are compared, each with
        // the algorithm it names. For example, a policy listing only name ignores any difference
        // in instance.
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy =
        	context.getPolicy(EnvValidationJobSpec.TYPE_ID);
        if (classPolicy==null) {

            deltas = AttributeEngine.add(deltas,
                Engine.instance._name.delta(_name,
                    that._name, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._instance.delta(_instance,
                    that._instance, context));

        } else {
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._name.delta(_name,
                        that._name, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.instance)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.instance);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._instance.delta(_instance,
                        that._instance, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute constants.
     */
    public enum Attributes implements Versioned
    {
        /**
         * name Attribute ID.
         */
        name   ,        /**
         * instance Attribute ID.
         */
        instance        ;

        /**
         * 
         * @see Versioned#isSupportedBy(NMVersion)
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // No attribute has a version bound, so name and instance are both reported as
            // supported under any NMVersion.
            return true;
        }
    }

    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // The class likewise accepts any version, which is why validateClass adds no
        // unsupported-version error for instances of this class.
        return true;
    }

    /**
     * EnvValidationJobSpec engine.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Singleton created during class initialisation, with the flags for not abstract and not
         * final; every instance method of EnvValidationJobSpec reaches its attribute engines
         * through this object.
         */
        public static final Engine instance = 
            new Engine(EnvValidationJobSpec.class, false, false);

        /**
         * Null until initialise assigns it. Equality, validation, copying and delta all
         * dereference these fields, so none of them may run before the engine is initialised.
         */
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _instance;
        /**
         * EnvValidationJobSpec engine.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * @see ClassEngine#initialise()
         */
        @Override
        protected void initialise()
        {
            // Superclass setup runs first, and then each attribute engine is built in declaration
            // order.
            super.initialise();

            // The same set object, empty at this point, is passed to both attribute engines, so a
            // change to it is seen by both.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


            TypeEngine defaultEngine;

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines; 

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

                // Each attribute gets its own IEM StringTypeEngine, built with the same
                // constructor arguments, plus fresh empty maps for contextual engines and
                // presence.
                defaultEngine = new StringTypeEngine
                (ExchangeModelType.IEM,
                null,
                null,
                false,
                false,
                null,
                null);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _name = new AttributeEngine<Attributes>(Attributes.name,
                    true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

                defaultEngine = new StringTypeEngine
                (ExchangeModelType.IEM,
                null,
                null,
                false,
                false,
                null,
                null);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _instance = new AttributeEngine<Attributes>(Attributes.instance,
                    true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        @Override
        public EnvValidationJobSpec create()
        {
            // Factory for blank instances in which both attributes are null.
            return new  EnvValidationJobSpec();
        }
    }
}
