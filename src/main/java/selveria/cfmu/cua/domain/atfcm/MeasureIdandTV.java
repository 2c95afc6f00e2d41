/*
 * Holds a measure identifier, a traffic volume id and a list of off-load airspace ids, and
 * implements the exchange-model operations over them: equality, validation, copying and delta
 * computation. Each operation loops over the same three attributes and hands every attribute to
 * its AttributeEngine in the nested Engine singleton. The single-argument entry points build a
 * fresh IEM context and pass it to the context-taking variants, which do the real work. Validation
 * and delta record visited objects in their context, so an object reached twice in one pass is
 * worked out only once.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

/**
 * Identification of a measure and traffic volume.
 */
public class MeasureIdandTV implements ModelClass {

    private static final long serialVersionUID = 1L;
    public final static String TYPE_ID = "_atfcm_MeasureIdandTV" ;
    /**
     * Any of the three fields may be null; the attribute engines decide whether a null is a
     * validation error.
     */
    private MeasureTypeAndId _measureId ;
    private String _tvid ;
    private String[] _offLoadAirspaces ;
    public String typeId() {
        return TYPE_ID;
    }
    /**
     * The object itself serves as its delta identity, so identity pairs in a DeltaContext match on
     * the instance.
     */
    public Object deltaId() { return this ; }
    /**
     * The invoking class is ignored and the fixed TYPE_ID is always returned.
     */
    public String typeId(Class<?> invokerClass) { return typeId() ; }
    public void setMeasureId(MeasureTypeAndId _measureId) {
        this._measureId = _measureId ;
    }
    public MeasureTypeAndId getMeasureId() {
        return _measureId ;
    }
    public void setTvid(String _tvid) {
        this._tvid = _tvid ;
    }
    public String getTvid() {
        return _tvid ;
    }
    public void setOffLoadAirspaces(String[] _offLoadAirspaces) {
        this._offLoadAirspaces = _offLoadAirspaces ;
    }
    public String[] getOffLoadAirspaces() {
        return _offLoadAirspaces ;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so objects that deepEquals reports as equal always share a
        // hash code.
        int code = 0 ;
        return code ;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise
        // comparison goes through deepEquals with a new IEM context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM)) ;
        } else {
            return false ;
        }
    }
    /**
     * The default version used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0}) ;
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role,CURRENT_VERSION) ;
    }
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,role), version) ;
    }
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context,CURRENT_VERSION) ;
    }
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM)) ;
    }
    @Override
    public MeasureIdandTV copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM)) ;
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; another MeasureIdandTV is compared attribute by
        // attribute, stopping at the first mismatch through the short-circuit &&.
        boolean equals = this == o ;
        if (!equals && o instanceof MeasureIdandTV) {
            final MeasureIdandTV that = (MeasureIdandTV) o ;
            equals = Engine.instance._measureId.deepEquals(_measureId, that._measureId, context) &&
                Engine.instance._tvid.deepEquals(_tvid, that._tvid, context) && Engine.instance._offLoadAirspaces.deepEquals(_offLoadAirspaces, that._offLoadAirspaces, context) ;

        }
        return equals ;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the error stored on the first visit instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context
                    .getVisitedDetails(this);
        } else {
            // The object is marked visited before its attributes are checked, so a reference cycle
            // that leads back here stops at the lookup above instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // As written, isSupportedBy returns true for every version, so this branch only fires if a
        // subclass overrides it.
        if (! isSupportedBy(version)) {
            error = new ClassTypeValidationError() ;
            error.setUnsupportedVersion(version.format(3));
        }
        // Each attribute is checked even when the version is unsupported, so both kinds of error
        // can end up in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null ;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null ;
        // This class has no element-level or named validation errors, so both of those arguments
        // are passed as null and only the version and attribute errors are combined.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine  .add(errors, Engine.instance._measureId.validate(_measureId,  context, version));
                errors = AttributeEngine  .add(errors, Engine.instance._tvid.validate(_tvid,  context, version));
                errors = AttributeEngine  .add(errors, Engine.instance._offLoadAirspaces.validate(_offLoadAirspaces,  context, version));

        return errors ;
    }

    @Override
    public MeasureIdandTV deepCopy(CopyContext context) {
        // The copy is built empty and then filled through the overridable deepCopyAttributes, so a
        // subclass can add its own fields.
        MeasureIdandTV copy = new MeasureIdandTV() ;
        deepCopyAttributes(copy, context) ;
        return copy ;
    }

    protected void deepCopyAttributes(MeasureIdandTV copy, CopyContext context) {
        // Each attribute is copied by its engine with the shared context, and the Object result is
        // cast back to the field's type.
        copy._measureId = (MeasureTypeAndId) Engine.instance._measureId.deepCopy(_measureId, context)   ;
                copy._tvid = (String) Engine.instance._tvid.deepCopy(_tvid, context)   ;
                copy._offLoadAirspaces = (String[]) Engine.instance._offLoadAirspaces.deepCopy(_offLoadAirspaces, context)   ;

    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null ;
        // Visits are keyed on the ordered pair of objects, so comparing a with b is recorded
        // separately from comparing b with a.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o) ;
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right side gives a delta that records only the presence change: left false,
            // right true.
            if (o == null) {
                delta = new ClassTypeDelta() ;
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta() ;
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast holds because the type ids matched. A null list means no attribute
                // differs: for example, tvid "A" against "A" with the other fields equal leaves
                // the delta null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MeasureIdandTV)o, context) ;
             if (attributeDeltaList != null) {
                 delta = new ClassTypeDelta() ;
                 delta.setTypeId(typeId());
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                 attributeDeltaList.toArray(attributeDeltas);
                 delta.setAttributeDeltas(attributeDeltas);
             }
            }
            // Only a real difference is cached, so a visited pair with no difference reads back as
            // null from getVisitedDetails.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta ;
    }

    protected List<AttributeDelta> deltaAttributes(MeasureIdandTV that, DeltaContext context) {
        List<AttributeDelta> deltas = null ;
        // A policy registered under TYPE_ID limits which attributes are compared and chooses the
        // algorithm for each.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID) ;
        if (classPolicy == null) {
            // With no policy, all three attributes are compared using each engine's default
            // algorithm.
            deltas = AttributeEngine  .add(deltas, Engine.instance._measureId.delta(_measureId, that._measureId, context));
            deltas = AttributeEngine  .add(deltas, Engine.instance._tvid.delta(_tvid, that._tvid, context));
            deltas = AttributeEngine  .add(deltas, Engine.instance._offLoadAirspaces.delta(_offLoadAirspaces, that._offLoadAirspaces, context));

        } else {
             // With a policy, an attribute the policy does not list is skipped, so a change in it
             // is not reported.
             if (classPolicy.containsAttribute(Attributes.measureId)) {
                         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureId) ;
                         deltas = AttributeEngine  .add(deltas, Engine.instance._measureId.delta(_measureId, that._measureId,  algorithm, context));
                 }
               if (classPolicy.containsAttribute(Attributes.tvid)) {
                         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvid) ;
                         deltas = AttributeEngine  .add(deltas, Engine.instance._tvid.delta(_tvid, that._tvid,  algorithm, context));
                 }
               if (classPolicy.containsAttribute(Attributes.offLoadAirspaces)) {
                         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.offLoadAirspaces) ;
                         deltas = AttributeEngine  .add(deltas, Engine.instance._offLoadAirspaces.delta(_offLoadAirspaces, that._offLoadAirspaces,  algorithm, context));
                 }

        }
        return deltas ;
    }

    /**
     * The constants name the attributes for ClassDeltaPolicy lookups and for the AttributeEngines
     * built in Engine.initialise.
     */
    public static enum Attributes implements Versioned {
         measureId,
         tvid,
         offLoadAirspaces  ;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }
    /**
     * Every version is accepted, so the version check in validateClass does not reject anything
     * here.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
    public static class Engine extends ClassEngine  {
        /**
         * The one shared engine that all of the instance methods above read their attribute
         * engines from.
         */
        public static final Engine instance = new Engine(MeasureIdandTV.class, false, false);
        /**
         * These three fields are assigned only in initialise, so they stay null until ClassEngine
         * has run it.
         */
        public AttributeEngine<Attributes> _measureId;
        public AttributeEngine<Attributes> _tvid;
        public AttributeEngine<Attributes> _offLoadAirspaces;
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
                super((Class) type, isAbstract, isFinal);
        }

    @Override
    protected void initialise() {
        super.initialise();
        // One affectingContexts set is passed to all three attribute engines, so they share it.
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        // Attributes
        TypeEngine defaultEngine;
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
        // The measure id is checked through a union engine that wraps the MeasureTypeAndId engine;
        // as with the other two attributes, the maps of context-specific engines and optionality
        // are left empty, so only the default engine and presence apply.
        defaultEngine = new UnionTypeEngine(MeasureTypeAndId.Engine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _measureId = new AttributeEngine(Attributes.measureId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        // Only tvid gets true as the second argument, while the other two attributes get false.
        _tvid = new AttributeEngine(Attributes.tvid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // The off-load airspaces are an array whose elements are each handled by the
        // AirspaceIdEngine typedef; the two leading arguments are null and all four flags are
        // false.
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AirspaceIdEngine.instance));
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _offLoadAirspaces = new AttributeEngine(Attributes.offLoadAirspaces, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }

    @Override
        public MeasureIdandTV create() {
            return new MeasureIdandTV() ;
        }
    }

}
