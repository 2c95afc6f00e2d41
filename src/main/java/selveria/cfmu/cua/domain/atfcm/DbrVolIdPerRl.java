/*
 * Models a reply that carries a day of traffic and an array of SelectedLocation on top of what
 * Reply already holds. Equality, validation, deep copy and delta first call the Reply version and
 * then pass each of the two attributes to its AttributeEngine, which is held by the shared
 * Engine.instance. Validation and delta record each visited object or object pair in the context
 * they receive, so a repeat request reuses the stored result instead of walking the graph again.
 * The attribute engines are assigned only in Engine.initialise, and every per-attribute call below
 * dereferences them.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrVolIdPerRl extends Reply {

    private static final long serialVersionUID = 1L;

    /**
     * Serves three purposes: the value typeId() returns, the key used to look up a
     * ClassDeltaPolicy in deltaAttributes, and the string compared in delta to detect that the
     * other object has a different type.
     */
    public static final String TYPE_ID = "_atfcm_DbrVolIdPerRl";

    private Date _dayOfTraffic;
    private SelectedLocation[] _selectedLocations;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The delta identity is the instance itself rather than any key built from its attributes.
     */
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass Reply; any
        // other invoker class falls through to Reply's own mapping.
        if ((invokerClass == DbrVolIdPerRl.class) ||
            (invokerClass == DbrVolIdPerRl.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    public void setDayOfTraffic(Date dayOfTraffic) {
        _dayOfTraffic = dayOfTraffic;
    }

    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    /**
     * Stores the caller's array reference as given; later changes to that array show through the
     * getter.
     */
    public void setSelectedLocations(SelectedLocation[] selectedLocations) {
        _selectedLocations = selectedLocations;
    }

    public SelectedLocation[] getSelectedLocations() {
        return _selectedLocations;
    }

    public int hashCode() {
        // Only the superclass hash is used, so two replies that differ only in day of traffic or
        // selected locations hash alike.
        int result = super.hashCode();
        return result;
    }

    public DbrVolIdPerRl copy() {
        // Starts every copy with a fresh IEM context, so nothing is shared with any earlier copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject complexModelObject, EqualsContext equalsContext) {

        // The same instance counts as equal at once; otherwise result stays false unless Reply's
        // fields match and the other object is also a DbrVolIdPerRl.
        boolean result = this == complexModelObject;
        if (!result) {
            if (super.deepEquals(complexModelObject, equalsContext)) {
                if (complexModelObject instanceof DbrVolIdPerRl) {
                    DbrVolIdPerRl temp = (DbrVolIdPerRl) complexModelObject;
                    result = Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, temp._dayOfTraffic, equalsContext);
                    // The && skips the array comparison once the day of traffic already differs.
                    result = result && Engine.instance._selectedLocations.deepEquals(_selectedLocations, temp._selectedLocations, equalsContext);
                }
            }
        }

        return result;
    }

    public ClassTypeValidationError validate(ValidateContext validationContext, NMVersion nmVersion) {

        ClassTypeValidationError result = null;
        // A second request for the same object in one context returns the stored details. Because
        // setVisited comes before validateClass, a re-entrant call on this object during its own
        // validation takes this branch instead of recursing.
        if (validationContext.wasVisited(this)) {
            result = (ClassTypeValidationError) validationContext.getVisitedDetails(this);
        }
        else {
            validationContext.setVisited(this);
            result = validateClass(validationContext, nmVersion);
            validationContext.setVisitedDetails(this, result);
        }

        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext validationContext, NMVersion nmVersion) {

        // Reply's class-level result is merged with this class's attribute errors under this
        // class's type id.
        ClassTypeValidationError result = super.validateClass(validationContext, nmVersion);
        List<AttributeValidationError> errors = validateAttributes(validationContext, nmVersion);

        // No extra class-level messages or keyed errors are produced here, so both are passed as
        // null.
        String[] emErrors = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrors = null;

        return ClassTypeEngine.add(typeId(), result, errors, emErrors, validationErrors);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext validationContext, NMVersion nmVersion) {

        // The list starts null and is passed through AttributeEngine.add once per attribute, in
        // declaration order.
        List<AttributeValidationError> result = null;
        result = AttributeEngine.add(result, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, validationContext, nmVersion));
        result = AttributeEngine.add(result, Engine.instance._selectedLocations.validate(_selectedLocations, validationContext, nmVersion));

        return result;
    }

    public DbrVolIdPerRl deepCopy(CopyContext copyContext) {

        // A blank instance is filled by deepCopyAttributes, which copies Reply's attributes before
        // this class's two.
        DbrVolIdPerRl result = new DbrVolIdPerRl();
        deepCopyAttributes(result, copyContext);

        return result;
    }

    protected void deepCopyAttributes(DbrVolIdPerRl complexModelObject, CopyContext copyContext) {

        super.deepCopyAttributes(complexModelObject, copyContext);

        // Each engine copies its value through the shared CopyContext, and the result is cast back
        // to the field's type.
        complexModelObject._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, copyContext);
        complexModelObject._selectedLocations = (SelectedLocation[]) Engine.instance._selectedLocations.deepCopy(_selectedLocations, copyContext);
    }

    public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context) {

        ClassTypeDelta result = null;
        // The pair of this object and the other one is the key for the visited map, so comparing A
        // with B is recorded separately from comparing B with A.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, modelObject);

        if (context.wasVisited(identityPair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other object gives only a null delta: left FALSE for this side, right TRUE
            // for the other.
            if (modelObject == null) {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!(this.typeId().equals(modelObject.typeId()))) {
                result = new ClassTypeDelta();
                StringTypeDelta typeIdTypeDelta = new StringTypeDelta();
                typeIdTypeDelta.setLeft(this.typeId());
                typeIdTypeDelta.setRight(modelObject.typeId());
                result.setTypeIdDelta(typeIdTypeDelta);
            }
            else {
                DbrVolIdPerRl temp = (DbrVolIdPerRl) modelObject;
                List<AttributeDelta> attributeDeltas = deltaAttributes(temp, context);
                // A null list from deltaAttributes leaves result null, so no delta is returned for
                // a pair whose attributes produced none.
                if (attributeDeltas != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(this.typeId());
                    AttributeDelta[] temp2 = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(temp2);
                    result.setAttributeDeltas(temp2);
                }
            }
            // Only a non-null delta is stored as the visited detail.
            if (result != null) context.setVisitedDetails(identityPair, result);
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(DbrVolIdPerRl that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy registered for TYPE_ID, both attributes are compared with their default
        // algorithm. With a policy, only the attributes it lists are compared, each with the
        // algorithm the policy gives it.
        ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classDeltaPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic,  context));
            deltas = AttributeEngine.add(deltas, Engine.instance._selectedLocations.delta(_selectedLocations, that._selectedLocations,  context));
        }
        else {
            if (classDeltaPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic,  algorithm, context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.selectedLocations)) {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.selectedLocations);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectedLocations.delta(_selectedLocations, that._selectedLocations,  algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Type-safe attribute enumeration
     */
    public static enum Attributes implements Versioned {

        timeStamp,

        error,

        dayOfTraffic,
        selectedLocations;

        /**
         * Every constant reports itself supported for any NMVersion passed.
         */
        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine {

        /**
         * Single shared engine for this class, built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(DbrVolIdPerRl.class, false, false);

        /**
         * Both fields stay null until initialise runs.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _selectedLocations;

        protected Engine(Class<?> implementationClass, boolean isAbstract, boolean isFinal) {
            super(implementationClass, isAbstract, isFinal);
        }

        protected void initialise() {

            super.initialise();

            // Attributes

            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();

            // Day of traffic is handled as a single class value through Date's engine.
            TypeEngine defaultEngine__0 = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines__0 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualPresence__0 = new HashMap<ValidationContext,AttributePresence>();
            _dayOfTraffic = new AttributeEngine(Attributes.dayOfTraffic, false, defaultEngine__0, contextualEngines__0, contextualPresence__0, contexts);

            // Selected locations are handled as an array whose elements each go through
            // SelectedLocation's class engine.
            TypeEngine defaultEngine__1 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SelectedLocation.Engine.instance));
            Map<ValidationContext,TypeEngine> contextualEngines__1 = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualPresence__1 = new HashMap<ValidationContext,AttributePresence>();
            _selectedLocations = new AttributeEngine(Attributes.selectedLocations, false, defaultEngine__1, contextualEngines__1, contextualPresence__1, contexts);
        }

        public DbrVolIdPerRl create() {
            // Returns an instance with both attributes null.
            return new DbrVolIdPerRl();
        }
    }
}
