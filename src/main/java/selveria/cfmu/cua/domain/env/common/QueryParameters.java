/*
 * Models a query parameter set whose only attribute is a reference Period, and implements the
 * model-object contract for it: equality, validation, deep copy and delta computation. Each of
 * these operations hands the attribute work to the shared Engine.instance, whose per-attribute
 * engine for the reference period is built in Engine.initialise. The short overloads fill in
 * defaults (the IEM exchange model type, the default validation context, CURRENT_VERSION) and
 * forward to the overloads that take a context. Validation and delta record visited objects or
 * object pairs in their context, so shared or cyclic object graphs are processed once per object
 * or pair.
 */
package selveria.cfmu.cua.domain.env.common;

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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * QueryParameters
 */
public class QueryParameters implements ModelClass
{
    private static final long serialVersionUID = 1L;
    

    /**
     * Class instance type identifier.
     */
    public static final String TYPE_ID = "_env_common_QueryParameters";

    /**
     * Class discriminator enumeration type.
     */
    public static enum Discriminator
    {
    /**
     * One constant per type identifier; the constant names must match typeId strings exactly,
     * because discriminator resolves them with valueOf.
     */
    _env_common_QueryParameters,
    _env_oc_OcQueryParameters,
    _env_ut_UtQueryParameters,
    _env_az_AzQueryParameters,
    _env_as_AsQueryParameters,
    _env_common_WhereUsedQueryParameters,
    _env_pt_PtQueryParameters,
    _env_tv_TvQueryParameters,
    _ciam_RepAllocQueryParameters,
    _env_as_AsGeoLocatedInQueryParameters,
    _env_common_LocatedInQueryParameters,
    _env_vs_VsDetailsQueryParameters,
    _env_as_AsCompositionQueryParameters,
    _env_rl_RlQueryParameters,
    _env_vs_VsQueryParameters,
    _env_ac_AcQueryParameters,
    _env_oc_OcRetrieveFLQueryParameters,
    _env_ab_AbQueryParameters,
    _env_ad_AdQueryParameters,
    _env_fw_FwQueryParameters,
    _env_ab_AbRetrievePtQueryParameters,
    _env_common_ChangePointQueryParameters,
    _ciam_AupQueryParameters,
    _env_rt_RtQueryParameters,
    _env_rs_RsQueryParameters,
    _env_rg_RgQueryParameters
    }

    /**
     * Returns the {@link Discriminator enum} value representing the instance of the specified class type.
     * @return the instance discriminator value for the specified class type.
     */
    public static Discriminator discriminator(QueryParameters value) {
        // valueOf throws IllegalArgumentException if the type id has no matching constant; here
        // typeId returns TYPE_ID, which matches _env_common_QueryParameters.
        return Discriminator.valueOf(value.typeId(QueryParameters.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its identity for delta purposes.
     */
    public Object deltaId() { return this; }

    /**
     * Specifies the type ID applicable for this object instance.
     * @param invokerClass
     * @return the type ID applicable for this object instance.
     */
    public String typeId(Class<?> invokerClass)
    {
        // invokerClass is not used; the result is whatever typeId() returns.
        return typeId();
    }

    private Period _referencePeriod;

    /**
     * @param _referencePeriod
     */
    public void setReferencePeriod(Period _referencePeriod)
    {
        this._referencePeriod = _referencePeriod;
    }

    /**
     * @return the _referencePeriod
     */
    public Period getReferencePeriod()
    {
        return _referencePeriod;
    }


    @Override
    public int hashCode() {
    int code = 0;

        return code;
    }

    @Override
    public final boolean equals(Object o){
        // Anything that is not a ComplexModelObject, including null, is unequal; everything else
        // is compared structurally through deepEquals under the IEM exchange model type.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Holds the current version of NM
     */
    private static final NMVersion CURRENT_VERSION= NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        // Uses CURRENT_VERSION (24.0.0) as the version when the caller gives none.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Builds a new context from the IEM model type, the default validation context and the
        // caller's role, then validates against the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,
                role), version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public QueryParameters copy(){
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o,EqualsContext context){
        // Identity short-circuits; otherwise only QueryParameters instances are compared, and only
        // by their reference period, which the attribute engine receives on both sides even when
        // null.
        boolean equals = (this == o);
        if (!equals && o instanceof QueryParameters) {
            final QueryParameters that = (QueryParameters)o;
            equals = Engine.instance._referencePeriod.deepEquals(this._referencePeriod, that._referencePeriod, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version){
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored result instead of being
        // validated again.
        if(context.wasVisited(this)){
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }else{
            // Marked visited before validateClass runs, so if the object graph leads back to this
            // object during its own validation, the check above stops the recursion instead of
            // looping.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version){
        ClassTypeValidationError error = null;
        // The class type needs to be supported by the provided version
        if(!this.isSupportedBy(version)) {
            // isSupportedBy as defined here returns true, so a plain QueryParameters never
            // produces this unsupported-version error.
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        // No element or constraint errors are collected here; both are passed to
        // ClassTypeEngine.add as null alongside the version error and the attribute errors.
        String[] emElementErrorsStr = null;
        // Validation errors from constraints
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                    error,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version){
        List<AttributeValidationError> errors = null;
        // The list starts null and AttributeEngine.add extends it with the result of validating
        // the reference period under the given context and version.
        errors = AttributeEngine.add(errors,Engine.instance._referencePeriod.validate(this._referencePeriod, context, version));
        return errors;
    }

    @Override
    public QueryParameters deepCopy(CopyContext context){
        // A new empty instance is filled by deepCopyAttributes, which is protected so the
        // attribute copying can be extended by overriding.
        QueryParameters copy = new QueryParameters();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(QueryParameters copy, CopyContext context){
        // The period is copied through its attribute engine with the shared CopyContext and cast
        // back to Period.
        copy._referencePeriod = (Period) Engine.instance._referencePeriod.deepCopy(this._referencePeriod, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o,DeltaContext context){
        ClassTypeDelta delta = null;
        // Pairs this with the compared object, so memoization is per comparison pair rather than
        // per object.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if(context.wasVisited(identityPair)){
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }else{
            context.setVisited(identityPair);

            if(o == null){
                // A null other side yields only a null delta: left FALSE for this present object,
                // right TRUE for the missing one.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }else{
                if(!typeId().equals(o.typeId())){
                    // Different type ids yield only a type id delta, e.g. left
                    // _env_common_QueryParameters and right the other object's id; attributes are
                    // not compared.
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }else{
                    // The cast relies on the matching type id; a null attribute list means no
                    // differences were found, and delta then stays null.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((QueryParameters)o,context);
                    if(attributeDeltaList != null){
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null results are recorded as details, though the pair was marked visited
            // either way.
            if(delta != null){
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(QueryParameters that,DeltaContext context){
        List<AttributeDelta> deltas = null;


        // A policy looked up by TYPE_ID can narrow which attributes are compared and choose the
        // algorithm for each.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null){
            // Without a policy, the reference period is always compared with its engine's default
            // delta.
            deltas = AttributeEngine.add(deltas,Engine.instance._referencePeriod.delta(this._referencePeriod, that._referencePeriod, context));
        }else{
            // With a policy, the reference period is compared only if the policy lists it, using
            // the algorithm the policy gives for it; otherwise it contributes nothing.
            if(classPolicy.containsAttribute(Attributes.referencePeriod)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referencePeriod);
                deltas = AttributeEngine.add(deltas,Engine.instance._referencePeriod.delta(this._referencePeriod, that._referencePeriod, algorithm, context));
            }

        }

        return deltas;
    }

    // ********************************
    // Class Attributes
    // ********************************

    /**
     * Enumeration of valid attributes.
     */
    public static enum Attributes implements Versioned {
    referencePeriod;

        /**
         * Indicates whether this attribute is applicable for the specified version.
         */
        public boolean isSupportedBy(NMVersion version) {
        // Every attribute is supported by every version; the default branch returns the same
        // result.
        switch (this) {
            case referencePeriod:
                return true;
            default:
                return true;
        }
        }
    }

    /**
     * Indicates whether this class is applicable for the specified version.
     * @param version
     * @return <code>true</code> if the class is applicable for the specified version.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Returns true for every version, which is why validateClass adds no unsupported-version
        // error for this class.
        return true;
    }

    /**
     * Class Engine
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Single shared engine through which the QueryParameters methods reach their attribute
         * engine; it is registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(QueryParameters.class, false, false);

        // Attribute engines.
        public AttributeEngine<Attributes> _referencePeriod;       

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @SuppressWarnings({"unchecked","rawtypes"})
        @Override
        protected void initialise()
        {
            // Base initialisation runs first, then the reference period's attribute engine is
            // built; _referencePeriod stays null until this method has run, and the
            // QueryParameters methods dereference it.
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext,TypeEngine> contextualEngines;
            Map<ValidationContext,AttributePresence> contextualOptionality;

            // The period is handled by a class-type engine wrapping Period's own engine, with
            // empty per-context engine and optionality maps and an empty set of affecting
            // contexts.
            defaultEngine = new ClassTypeEngine( Period.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _referencePeriod = new AttributeEngine(Attributes.referencePeriod, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);                
                                    
        }

        @Override
        public QueryParameters create() {
            // The new instance has a null reference period.
            return new QueryParameters();
        }


    }

}
