/*
 * Holds one point-usage record of seven attributes and gives it value equality, validation, deep
 * copying and difference computation under the IEM exchange model. None of these walk the fields
 * by hand: each goes through the matching per-attribute engine held by the nested Engine
 * singleton, so Engine.instance must have its attribute engines initialised before any of these
 * methods is called. Validation and delta both record what they have visited in the context passed
 * to them, so shared or cyclic object graphs are processed once per object or object pair.
 * Attribute order is the same in equality, validation, copying and delta.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;

import java.util.List;
import java.util.Map;

public class PointUsage
    implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(); delta() compares it with the other object's typeId() to decide whether
     * attributes can be compared, and deltaAttributes uses it as the key for the class delta
     * policy.
     */
    public final static String TYPE_ID = "aixm51_PointUsage";

    public String typeId() { return TYPE_ID; }
    /**
     * Returns the instance itself as its delta identity rather than any attribute value.
     */
    public Object deltaId() { return this; }
    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    /**
     * One constant per attribute, in field order; deltaAttributes passes these to the class delta
     * policy and initialise hands each to its AttributeEngine.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        timeIntervals,
        specialDateAuthority,
        relativeLocation,
        reportingATC,
        role,
        references,
        levels;
        
        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) { return true; }
    }

    /**
     * Returns true for any version, so the unsupported-version branch in validateClass is not
     * taken for this class as written.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) { return true; }

    /**
     * Setters store the list reference as given and getters return it, so callers share the same
     * list object with this instance.
     */
    private List<Timesheet> _timeIntervals;
    public void setTimeIntervals(List<Timesheet> _timeIntervals) { this._timeIntervals = _timeIntervals; }
    public List<Timesheet> getTimeIntervals() { return _timeIntervals; }

    private String _specialDateAuthority;
    public void setSpecialDateAuthority(String _specialDateAuthority) { this._specialDateAuthority = _specialDateAuthority; }
    public String getSpecialDateAuthority() { return _specialDateAuthority; }

    private CodeAirspacePointPositionType _relativeLocation;
    public void setRelativeLocation(CodeAirspacePointPositionType _relativeLocation) { this._relativeLocation = _relativeLocation; }
    public CodeAirspacePointPositionType getRelativeLocation() { return _relativeLocation; }

    private CodeATCReportingType _reportingATC;
    public void setReportingATC(CodeATCReportingType _reportingATC) { this._reportingATC = _reportingATC; }
    public CodeATCReportingType getReportingATC() { return _reportingATC; }

    private CodePointUsageType _role;
    public void setRole(CodePointUsageType _role) { this._role = _role; }
    public CodePointUsageType getRole() { return _role; }

    /**
     * Elements are union values; the references engine wraps PointUsageChoice's engine in a union
     * engine rather than a class engine.
     */
    private List<PointUsageChoice> _references;
    public void setReferences(List<PointUsageChoice> _references) { this._references = _references; }
    public List<PointUsageChoice> getReferences() { return _references; }

    private List<AirspaceLayer> _levels;
    public void setLevels(List<AirspaceLayer> _levels) { this._levels = _levels; }
    public List<AirspaceLayer> getLevels() { return _levels; }

    /**
     * Returns the same constant for every instance, which keeps equal objects with equal hash
     * codes whatever deepEquals decides.
     */
    public int hashCode() { int code = 0; return code; } 

    /**
     * Final, and true only for a ComplexModelObject that deepEquals accepts under a fresh IEM
     * equality context; any other argument, including null, gives false.
     */
    public final boolean equals(Object o) {
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version built from the components 24, 0, 0, used by the overloads that take no explicit
     * version.
     */
    private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[] {24, 0, 0});
    /**
     * Each overload fills in a default, either the current version or a fresh IEM context with the
     * default validation context and the given role, and all of them end in validate(context,
     * version).
     */
    public final ClassTypeValidationError validate(String role) { return validate(role,CURRENT_VERSION); }

    public final ClassTypeValidationError validate(String role,selveria.cfmu.cua.NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version); }
    public ClassTypeValidationError validate(ValidateContext context) { return validate(context,CURRENT_VERSION); }
    /**
     * Starts the delta with a fresh IEM context, so nothing visited in an earlier call is reused.
     */
    public final ClassTypeDelta delta(ModelObject o) { return delta(o,new DeltaContext(ExchangeModelType.IEM)); }
    /**
     * Copies with a fresh IEM copy context; the cast holds because deepCopy builds a PointUsage.
     */
    public PointUsage copy() { return (PointUsage)deepCopy(new CopyContext(ExchangeModelType.IEM)); }
    /**
     * The same reference is equal at once. Otherwise the other object must be a PointUsage and the
     * seven attributes are compared in field order, stopping at the first mismatch; for example,
     * if timeIntervals differ, the remaining six engines are never called.
     */
    public boolean deepEquals(ComplexModelObject o,EqualsContext context) {
        boolean equals = this == o;

        if(!equals && o instanceof PointUsage) {
            PointUsage that = (PointUsage)o;
            equals =
                Engine.instance._timeIntervals.deepEquals(this._timeIntervals,that._timeIntervals,context) &&
                Engine.instance._specialDateAuthority.deepEquals(this._specialDateAuthority,that._specialDateAuthority,context) &&
                Engine.instance._relativeLocation.deepEquals(this._relativeLocation,that._relativeLocation,context) &&
                Engine.instance._reportingATC.deepEquals(this._reportingATC,that._reportingATC,context) &&
                Engine.instance._role.deepEquals(this._role,that._role,context) &&
                Engine.instance._references.deepEquals(this._references,that._references,context) &&
                Engine.instance._levels.deepEquals(this._levels,that._levels,context);
        }

        return equals;
    }

    /**
     * Caches one result per object in the context: the first visit marks the object before
     * validating and stores the result afterwards, so a later visit from elsewhere in the graph,
     * or a reference cycle back to this object, stops at the cache instead of validating again.
     */
    public ClassTypeValidationError validate(ValidateContext context,selveria.cfmu.cua.NMVersion version) {
        ClassTypeValidationError error = null;

        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this,error);
        }

        return error;
    }

    /**
     * Any version error and the per-attribute errors are merged into one ClassTypeValidationError
     * by ClassTypeEngine.add under this class's type id; the element-level and keyed error maps
     * are passed as null because this class produces none.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,selveria.cfmu.cua.NMVersion version) {
        ClassTypeValidationError error = null;

        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));            
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add fold in each attribute's result in field
     * order; every attribute is validated even after an earlier one fails, so one call reports all
     * attribute problems together.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,selveria.cfmu.cua.NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,Engine.instance._timeIntervals.validate(_timeIntervals,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._specialDateAuthority.validate(_specialDateAuthority,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._relativeLocation.validate(_relativeLocation,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._reportingATC.validate(_reportingATC,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._role.validate(_role,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._references.validate(_references,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._levels.validate(_levels,context,version));

        return errors;
    }

    /**
     * Builds an empty instance and fills it; the context is passed down so each attribute engine
     * can use it while copying nested objects.
     */
    public PointUsage deepCopy(CopyContext context) {
        PointUsage copy = new PointUsage();
        deepCopyAttributes(copy,context);
        return copy;
    }

    /**
     * Each engine returns Object, so every result is cast back to the field type; the unchecked
     * list casts depend on the element engines configured in initialise.
     */
    protected void deepCopyAttributes(PointUsage copy,CopyContext context) {
        copy._timeIntervals = (List<Timesheet>)Engine.instance._timeIntervals.deepCopy(_timeIntervals,context);
        copy._specialDateAuthority = (String)Engine.instance._specialDateAuthority.deepCopy(_specialDateAuthority,context);
        copy._relativeLocation = (CodeAirspacePointPositionType)Engine.instance._relativeLocation.deepCopy(_relativeLocation,context);
        copy._reportingATC = (CodeATCReportingType)Engine.instance._reportingATC.deepCopy(_reportingATC,context);
        copy._role = (CodePointUsageType)Engine.instance._role.deepCopy(_role,context);
        copy._references = (List<PointUsageChoice>)Engine.instance._references.deepCopy(_references,context);
        copy._levels = (List<AirspaceLayer>)Engine.instance._levels.deepCopy(_levels,context);
    }

    /**
     * Compares this object (left) with o (right) and caches the outcome per ordered pair of
     * identities, so shared sub-objects are diffed once and cycles end.
     */
    public ClassTypeDelta delta(ModelObject o,DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A missing right side is recorded as a null delta going from not-null (false) to null
            // (true); no attributes are compared.
            if(o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((PointUsage)o,context);

                // A null list means every compared attribute matched, so delta stays null and the
                // method reports no difference.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only a non-null delta is stored as the pair's details; an equal pair is still marked
            // visited.
            if(delta != null) {
                context.setVisitedDetails(identityPair,delta);
            }
        }

        return delta;
    }

    /**
     * With no policy registered for TYPE_ID, all seven attributes are compared with their default
     * algorithms. With a policy, only the attributes it lists are compared, each with the
     * algorithm it names; for example, a policy listing only role and levels yields at most two
     * attribute deltas and ignores changes to the other five.
     */
    protected List<AttributeDelta> deltaAttributes(PointUsage that,DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._timeIntervals.delta(this._timeIntervals,that._timeIntervals,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._specialDateAuthority.delta(this._specialDateAuthority,that._specialDateAuthority,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._relativeLocation.delta(this._relativeLocation,that._relativeLocation,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._reportingATC.delta(this._reportingATC,that._reportingATC,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._role.delta(this._role,that._role,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._references.delta(this._references,that._references,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._levels.delta(this._levels,that._levels,context));
        } else {
            // Each block below repeats one pattern for one attribute: skip it unless the policy
            // contains it, otherwise diff it with the policy's algorithm for that attribute.
            if(classPolicy.containsAttribute(Attributes.timeIntervals)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeIntervals);
                deltas = AttributeEngine.add(deltas,Engine.instance._timeIntervals.delta(this._timeIntervals,that._timeIntervals,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.specialDateAuthority)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.specialDateAuthority);
                deltas = AttributeEngine.add(deltas,Engine.instance._specialDateAuthority.delta(this._specialDateAuthority,that._specialDateAuthority,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.relativeLocation)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relativeLocation);
                deltas = AttributeEngine.add(deltas,Engine.instance._relativeLocation.delta(this._relativeLocation,that._relativeLocation,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.reportingATC)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reportingATC);
                deltas = AttributeEngine.add(deltas,Engine.instance._reportingATC.delta(this._reportingATC,that._reportingATC,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.role)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.role);
                deltas = AttributeEngine.add(deltas,Engine.instance._role.delta(this._role,that._role,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.references)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.references);
                deltas = AttributeEngine.add(deltas,Engine.instance._references.delta(this._references,that._references,algorithm,context));
            }

            if(classPolicy.containsAttribute(Attributes.levels)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.levels);
                deltas = AttributeEngine.add(deltas,Engine.instance._levels.delta(this._levels,that._levels,algorithm,context));
            }
        }

        return deltas;
    }

    /**
     * Holds one AttributeEngine per attribute, which the instance methods of PointUsage reach
     * through the shared instance field.
     */
    public static class Engine 
        extends ClassEngine
    {
        /**
         * Single shared engine for PointUsage, built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(PointUsage.class,false,false);

        /**
         * These fields stay null until initialise() runs, and every equality, validation, copy and
         * delta method of PointUsage dereferences them.
         */
        public AttributeEngine<Attributes> _timeIntervals;
        public AttributeEngine<Attributes> _specialDateAuthority;
        public AttributeEngine<Attributes> _relativeLocation;
        public AttributeEngine<Attributes> _reportingATC;
        public AttributeEngine<Attributes> _role;
        public AttributeEngine<Attributes> _references;
        public AttributeEngine<Attributes> _levels;

        protected Engine(Class<?> type,boolean isAbstract,boolean isFinal) {
            super((Class)type,isAbstract,isFinal);
        }

        /**
         * Calls the superclass first, then builds the seven engines in field order. One
         * affectingContexts set is shared by all seven, while each attribute gets its own new,
         * empty maps of contextual engines and optionality, so no validation context overrides any
         * default engine here.
         */
        protected void initialise() {
            super.initialise();
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

            // A list engine whose element engine handles each element through Timesheet's class
            // engine.
            defaultEngine = new ListTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(Timesheet.Engine.instance));
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _timeIntervals = new AttributeEngine<Attributes>(Attributes.timeIntervals,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // specialDateAuthority is a String field, yet its values are handled by a typedef
            // engine over UuidEngine.
            defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _specialDateAuthority = new AttributeEngine<Attributes>(Attributes.specialDateAuthority,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // This and the next two attributes are enumerations, each using the engine singleton
            // of its own code type.
            defaultEngine = new EnumTypeEngine(CodeAirspacePointPositionType.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _relativeLocation = new AttributeEngine<Attributes>(Attributes.relativeLocation,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            defaultEngine = new EnumTypeEngine(CodeATCReportingType.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _reportingATC = new AttributeEngine<Attributes>(Attributes.reportingATC,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            defaultEngine = new EnumTypeEngine(CodePointUsageType.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _role = new AttributeEngine<Attributes>(Attributes.role,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // References are a list of union values, so elements go through a UnionTypeEngine over
            // PointUsageChoice's engine.
            defaultEngine = new ListTypeEngine(null,null,false,false,false,false,new UnionTypeEngine(PointUsageChoice.Engine.instance));
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _references = new AttributeEngine<Attributes>(Attributes.references,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // Levels are a list of AirspaceLayer objects handled through that class's engine.
            defaultEngine = new ListTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(AirspaceLayer.Engine.instance));
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _levels = new AttributeEngine<Attributes>(Attributes.levels,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

        }

        /**
         * Returns an instance with every attribute null.
         */
        public PointUsage create() { return new PointUsage(); }
    }

}
