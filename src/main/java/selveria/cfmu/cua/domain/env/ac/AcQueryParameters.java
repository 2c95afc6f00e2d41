/*
 * Holds six optional aircraft query filters on top of those inherited from QueryParameters: five
 * strings and one array of WakeTurbulenceCategory values. Copying, equality, validation and delta
 * building all go field by field through the AttributeEngine objects held by the Engine.instance
 * singleton, so each field needs a matching engine, Attributes constant and line in each of those
 * methods. Validation and delta record each visited object or object pair in their context, so a
 * repeated or cyclic reference gets the stored result instead of being walked again.
 */
package selveria.cfmu.cua.domain.env.ac;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;

public  class AcQueryParameters
    extends QueryParameters
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and also used in deltaAttributes as the key for looking up a
     * ClassDeltaPolicy, so changing it changes which policy applies.
     */
    public final static String TYPE_ID = "_env_ac_AcQueryParameters";
    
    
    public String typeId ()
    { return TYPE_ID; } 
    
    /**
     * The delta identity is the object itself, so two distinct instances with equal field values
     * still have different delta identities.
     */
    public Object deltaId ()
    { return this; }
    
    
    /**
     * Answers TYPE_ID for calls made from this class or its direct superclass QueryParameters, so
     * code in QueryParameters that passes its own class still sees "_env_ac_AcQueryParameters";
     * any other invoker class gets the superclass answer.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // if invoked from this class or from QueryParameters
        return ((invokerClass == AcQueryParameters.class) || (invokerClass == AcQueryParameters.class.getSuperclass() ))
                ? TYPE_ID  :  super.typeId(invokerClass);
    }
    
    private java.lang.String _icaoIdPattern;
    public void setIcaoIdPattern ( java.lang.String icaoIdPattern )
    { 
        this._icaoIdPattern = icaoIdPattern;
    }
    public java.lang.String getIcaoIdPattern ( )
    { 
        return _icaoIdPattern;
    }
    private java.lang.String _iataIdPattern;
    public void setIataIdPattern ( java.lang.String iataIdPattern )
    { 
        this._iataIdPattern = iataIdPattern;
    }
    public java.lang.String getIataIdPattern ( )
    { 
        return _iataIdPattern;
    }
    private java.lang.String _namesPattern;
    public void setNamesPattern ( java.lang.String namesPattern )
    { 
        this._namesPattern = namesPattern;
    }
    public java.lang.String getNamesPattern ( )
    { 
        return _namesPattern;
    }
    /**
     * The setter stores the caller's array and the getter returns that same array, so changing its
     * elements from outside changes this object's filter.
     */
    private WakeTurbulenceCategory _wakeTurbulenceCategoryPattern[];
    public void setWakeTurbulenceCategoryPattern ( WakeTurbulenceCategory wakeTurbulenceCategoryPattern[] )
    { 
        this._wakeTurbulenceCategoryPattern = wakeTurbulenceCategoryPattern;
    }
    public WakeTurbulenceCategory[] getWakeTurbulenceCategoryPattern ( )
    { 
        return _wakeTurbulenceCategoryPattern;
    }
    private java.lang.String _classificationPattern;
    public void setClassificationPattern ( java.lang.String classificationPattern )
    { 
        this._classificationPattern = classificationPattern;
    }
    public java.lang.String getClassificationPattern ( )
    { 
        return _classificationPattern;
    }
    private java.lang.String _subVersionPattern;
    public void setSubVersionPattern ( java.lang.String subVersionPattern )
    { 
        this._subVersionPattern = subVersionPattern;
    }
    public java.lang.String getSubVersionPattern ( )
    { 
        return _subVersionPattern;
    }

    
    
    /**
     * Describes this type to the model framework. The public attribute engines are assigned only
     * in initialise, so they stay null until it has run, and every instance method below reads
     * them through the shared instance.
     */
    public static class Engine
        extends QueryParameters.Engine
    {
        /**
         * Built once when the class loads, with isAbstract and isFinal both false.
         */
        public static final AcQueryParameters.Engine instance
                = new AcQueryParameters.Engine(AcQueryParameters.class, false, false);
        
        public AttributeEngine<AcQueryParameters.Attributes> _icaoIdPattern;   
        public AttributeEngine<AcQueryParameters.Attributes> _iataIdPattern;   
        public AttributeEngine<AcQueryParameters.Attributes> _namesPattern;   
        public AttributeEngine<AcQueryParameters.Attributes> _wakeTurbulenceCategoryPattern;   
        public AttributeEngine<AcQueryParameters.Attributes> _classificationPattern;   
        public AttributeEngine<AcQueryParameters.Attributes> _subVersionPattern;   
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
    
        /**
         * The superclass attributes are set up first, then one engine per field. All six engines
         * share the same affectingContexts set, while each gets its own new, empty maps of
         * contextual engines and optionality; reusing one map across attributes would let a later
         * entry affect them all. Five fields use an IEM string engine with no extra settings, and
         * the wake turbulence field uses an array engine whose elements are checked by an enum
         * engine built on WakeTurbulenceCategory.Engine.instance.
         */
        protected void initialise()
        { 
            super.initialise();
             
            java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();

            
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                null, null, false, false, null, null);
            java.util.Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            java.util.Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _icaoIdPattern = new AttributeEngine<Attributes>(Attributes.icaoIdPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _iataIdPattern = new AttributeEngine<Attributes>(Attributes.iataIdPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _namesPattern = new AttributeEngine<Attributes>(Attributes.namesPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
                new EnumTypeEngine(WakeTurbulenceCategory.Engine.instance));  
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _wakeTurbulenceCategoryPattern = new AttributeEngine<Attributes>(Attributes.wakeTurbulenceCategoryPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _classificationPattern = new AttributeEngine<Attributes>(Attributes.classificationPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _subVersionPattern = new AttributeEngine<Attributes>(Attributes.subVersionPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }
        
        
        /**
         * Gives the framework a fresh, empty instance with every field null.
         */
        public AcQueryParameters create()
        { return new AcQueryParameters(); }
    }

        /**
     * Attributes of AcQueryParameters.
     */
    public enum Attributes
        implements selveria.cfmu.common.em.Versioned
    {
        /**
         * referencePeriod is listed alongside the six fields, though no field or engine of that
         * name is declared in this class.
         */
        referencePeriod,
        icaoIdPattern,
        iataIdPattern,
        namesPattern,
        wakeTurbulenceCategoryPattern,
        classificationPattern,
        subVersionPattern,
        ;

        /**
         * Each constant reports support for every NM version, whatever version is passed.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
        {
           return true;
        }
    }

    /**
     * Like the enum constants, the class as a whole is reported as supported for every version.
     */
    @Override
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
    {
       return true;
    }


    /**
     * Create a new object of type AcQueryParameters.
     */
    public AcQueryParameters()
    { super(); }


    /**
     * A deep copy made under the IEM exchange model type, without the caller supplying a context.
     */
    @Override
    public AcQueryParameters copy()
    {
        return deepCopy(new CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }


    /**
     * The same reference counts as equal at once. Otherwise the superclass fields are compared
     * first, and only when they match and o is an AcQueryParameters are the six fields compared in
     * declaration order, stopping at the first mismatch. super.deepEquals runs before the
     * instanceof check.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && o instanceof AcQueryParameters)
        {
            AcQueryParameters that = (AcQueryParameters)o;
            equals = (Engine.instance._icaoIdPattern.deepEquals(_icaoIdPattern, that._icaoIdPattern, context)
                && Engine.instance._iataIdPattern.deepEquals(_iataIdPattern, that._iataIdPattern, context)
                && Engine.instance._namesPattern.deepEquals(_namesPattern, that._namesPattern, context)
                && Engine.instance._wakeTurbulenceCategoryPattern.deepEquals(_wakeTurbulenceCategoryPattern, that._wakeTurbulenceCategoryPattern, context)
                && Engine.instance._classificationPattern.deepEquals(_classificationPattern, that._classificationPattern, context)
                && Engine.instance._subVersionPattern.deepEquals(_subVersionPattern, that._subVersionPattern, context)
                );
        }
        return equals;
    }


    @Override
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;

        // Marking this object as visited before validateClass runs means that a call reaching this
        // object again during its own validation takes the first branch instead of recursing.
        if (context.wasVisited(this))
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
        else
        {
            context.setVisited(this);

            error = validateClass(context, version);
            // The error is stored even when it is null, so later calls with the same context
            // return the stored outcome without validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    /**
     * Merges the superclass error with this class's attribute errors under this class's typeId();
     * the element-error array and error map are passed as null because this class adds no checks
     * beyond its attributes.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = super.validateClass(context, version);

        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }


    /**
     * The list starts null, and each line passes the current list plus one attribute's validation
     * result to AttributeEngine.add, whose return value replaces it; all six attributes are always
     * checked, so one failure does not hide later ones.
     */
    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(ValidateContext context, selveria.cfmu.cua.NMVersion version)
    {
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._icaoIdPattern.validate(_icaoIdPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iataIdPattern.validate(_iataIdPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._namesPattern.validate(_namesPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._wakeTurbulenceCategoryPattern.validate(_wakeTurbulenceCategoryPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._classificationPattern.validate(_classificationPattern, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._subVersionPattern.validate(_subVersionPattern, context, version));
        return errors;
    }


    /**
     * Builds a fresh instance and fills it through deepCopyAttributes, which subclasses can extend
     * to copy their own fields into the same object.
     */
    public AcQueryParameters deepCopy(CopyContext context)
    {
        final AcQueryParameters copy = new AcQueryParameters();

        deepCopyAttributes(copy, context);

        return copy;
    }


    protected void deepCopyAttributes(AcQueryParameters copy, CopyContext context)
    {
        // Superclass fields are copied first. Each cast narrows the engine's result back to the
        // field type, so an engine returning a different type would throw ClassCastException here.
        super.deepCopyAttributes(copy, context);
        copy._icaoIdPattern = (java.lang.String)Engine.instance._icaoIdPattern.deepCopy(_icaoIdPattern, context);
        copy._iataIdPattern = (java.lang.String)Engine.instance._iataIdPattern.deepCopy(_iataIdPattern, context);
        copy._namesPattern = (java.lang.String)Engine.instance._namesPattern.deepCopy(_namesPattern, context);
        copy._wakeTurbulenceCategoryPattern = (WakeTurbulenceCategory[])Engine.instance._wakeTurbulenceCategoryPattern.deepCopy(_wakeTurbulenceCategoryPattern, context);
        copy._classificationPattern = (java.lang.String)Engine.instance._classificationPattern.deepCopy(_classificationPattern, context);
        copy._subVersionPattern = (java.lang.String)Engine.instance._subVersionPattern.deepCopy(_subVersionPattern, context);
    }


    /**
     * Returns one of three delta shapes: when o is null, a null delta with left FALSE and right
     * TRUE; when the type ids differ, a type-id delta holding both ids and no attribute
     * comparison; otherwise a delta listing the attribute differences, or null when
     * deltaAttributes returns null.
     */
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;

        // Guard against arbitrary recursive references, especially one-to-one
        // bidirectional associations.  In this case, the context will already
        // contain a visited delta for this identity pair.

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        else
        {
            // The pair is marked visited before attributes are compared, so a reference from a
            // field back to this same pair stops at the visited check instead of looping.
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
                nullDelta.setLeft(java.lang.Boolean.FALSE);
                nullDelta.setRight(java.lang.Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();

                selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((AcQueryParameters)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The list is copied into an array of exactly its size because the delta
                    // object takes an array.
                    selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored against the pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }


    /**
     * Superclass deltas are collected first, and this class's deltas are appended to the same
     * list. With no policy registered under TYPE_ID, all six fields are compared using the
     * engines' default algorithm. With a policy, only the attributes it names are compared, each
     * with its own algorithm; for example, a policy naming only namesPattern compares that one
     * field here and ignores the other five.
     */
    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(AcQueryParameters that, DeltaContext context)
    {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(AcQueryParameters.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoIdPattern.delta(_icaoIdPattern, that._icaoIdPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._iataIdPattern.delta(_iataIdPattern, that._iataIdPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._namesPattern.delta(_namesPattern, that._namesPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._wakeTurbulenceCategoryPattern.delta(_wakeTurbulenceCategoryPattern, that._wakeTurbulenceCategoryPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._classificationPattern.delta(_classificationPattern, that._classificationPattern, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._subVersionPattern.delta(_subVersionPattern, that._subVersionPattern, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.icaoIdPattern))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoIdPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoIdPattern.delta(_icaoIdPattern, that._icaoIdPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iataIdPattern))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iataIdPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._iataIdPattern.delta(_iataIdPattern, that._iataIdPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.namesPattern))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.namesPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._namesPattern.delta(_namesPattern, that._namesPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.wakeTurbulenceCategoryPattern))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wakeTurbulenceCategoryPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._wakeTurbulenceCategoryPattern.delta(_wakeTurbulenceCategoryPattern, that._wakeTurbulenceCategoryPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.classificationPattern))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.classificationPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._classificationPattern.delta(_classificationPattern, that._classificationPattern, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.subVersionPattern))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subVersionPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._subVersionPattern.delta(_subVersionPattern, that._subVersionPattern, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Uses only the superclass hash code; none of the six fields declared here feed into it.
     */
    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

}
