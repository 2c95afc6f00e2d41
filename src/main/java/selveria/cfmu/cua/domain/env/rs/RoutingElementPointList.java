/*
 * Represents a routing element that holds three EnvObjectHeader references: a route id and two
 * positioned objects. It also supplies copy, equality, validation and delta logic on top of
 * RoutingElement. Each operation first runs the superclass version, then hands each of the three
 * fields to its own AttributeEngine in the static Engine singleton. Those engines are only
 * assigned in Engine.initialise, so every per-field call relies on that having run. Validation and
 * delta record what they have visited in the caller's context, so a shared or cyclic object graph
 * is handled once per object or object pair.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RoutingElementPointList extends RoutingElement {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rs_RoutingElementPointList";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity, rather than any of its attribute
        // values.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers with this type id when asked on behalf of this class or its direct superclass;
        // any other invoker class is resolved further up the hierarchy.
        if (invokerClass == RoutingElementPointList.class  || invokerClass == RoutingElementPointList.class.getSuperclass())
            return TYPE_ID;
        return super.typeId(invokerClass);
    }

    // EnvObjectHeader// DATA
    private EnvObjectHeader _routeId;

    public void setRouteId(EnvObjectHeader _routeId) {
        this._routeId = _routeId;
    }

    public EnvObjectHeader getRouteId() {
        return _routeId;
    }

    // EnvObjectHeader// DATA
    private EnvObjectHeader _positionedObject1;

    public void setPositionedObject1(EnvObjectHeader _positionedObject1) {
        this._positionedObject1 = _positionedObject1;
    }

    public EnvObjectHeader getPositionedObject1() {
        return _positionedObject1;
    }

    // EnvObjectHeader// DATA
    private EnvObjectHeader _positionedObject2;

    public void setPositionedObject2(EnvObjectHeader _positionedObject2) {
        this._positionedObject2 = _positionedObject2;
    }

    public EnvObjectHeader getPositionedObject2() {
        return _positionedObject2;
    }

    @Override
    public int hashCode() {
        // The three header fields add nothing to the hash, so objects that differ only in those
        // fields hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public RoutingElementPointList copy() {
        // A fresh CopyContext for the IEM exchange model is created on every call, so nothing is
        // shared with any other copy operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once. Otherwise the superclass comparison must pass
        // and the type must match before the fields are compared. The && chain stops at the first
        // field that differs.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && (o instanceof RoutingElementPointList)) {
            RoutingElementPointList that = (RoutingElementPointList) o;
            equals = Engine.instance._routeId.deepEquals(this._routeId, that._routeId, context) && Engine.instance._positionedObject1.deepEquals(this._positionedObject1, that._positionedObject1, context) && Engine.instance._positionedObject2.deepEquals(this._positionedObject2, that._positionedObject2, context) ;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Results are memoised per context, so a later call for the same object returns the stored
        // result, including a null one. The object is marked before validateClass runs, so a
        // reference cycle that reaches it again takes this branch instead of recursing without
        // end.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors are merged with this class's attribute errors under this type id. The
        // element-error and keyed-error arguments are passed as null because this class adds none
        // of its own.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // errors starts as null and is replaced by the return value of each AttributeEngine.add
        // call. Each header is checked by its own attribute engine, with the same context and
        // version.
        List<AttributeValidationError> errors = null;

            errors = AttributeEngine.add(errors, Engine.instance._routeId.validate(_routeId , context, version));
        
        
            errors = AttributeEngine.add(errors, Engine.instance._positionedObject1.validate(_positionedObject1 , context, version));
        
        
            errors = AttributeEngine.add(errors, Engine.instance._positionedObject2.validate(_positionedObject2 , context, version));
        
        
        
        
        
        return errors;
    }


    @Override
    public RoutingElementPointList deepCopy(CopyContext context) {
        // The copy starts empty and is filled by deepCopyAttributes, which copies the superclass
        // state first and then the three headers.
        RoutingElementPointList copy = new RoutingElementPointList();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(RoutingElementPointList copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        
        // Each header goes through its attribute engine's deepCopy with the shared context, and
        // the result is cast back to EnvObjectHeader.
        copy._routeId = (EnvObjectHeader) Engine.instance._routeId.deepCopy(this._routeId, context);
        copy._positionedObject1 = (EnvObjectHeader) Engine.instance._positionedObject1.deepCopy(this._positionedObject1, context);
        copy._positionedObject2 = (EnvObjectHeader) Engine.instance._positionedObject2.deepCopy(this._positionedObject2, context);
        
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // Visited state is keyed by the (this, o) pair, so the same object compared against a
        // different partner is handled separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null counterpart gives a delta with only a null flag, going from false on this
            // side to true on the other; no attributes are compared.
            if (o == null) { // all 'this' has been deleted in 'o'
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The type ids match, so the attributes are compared. A null list means no
                // attribute differs, and delta stays null.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((RoutingElementPointList) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A pair with no differences is still marked visited but gets no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(RoutingElementPointList that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID. With no policy, all three headers are
        // compared with their default algorithms. With a policy, only the attributes it contains
        // are compared, each with the algorithm the policy assigns, so an attribute the policy
        // omits never shows up in the delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(this._routeId, that._routeId, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(this._positionedObject1, that._positionedObject1, context));
            
            deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(this._positionedObject2, that._positionedObject2, context));
            
        } else {

            TypeDeltaAlgorithm algorithm;

            if (classPolicy.containsAttribute(RoutingElementPointList.Attributes.routeId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RoutingElementPointList.Attributes.routeId);
                deltas = AttributeEngine.add(deltas, Engine.instance._routeId.delta(this._routeId, that._routeId, algorithm, context));
            }
            
            
            if (classPolicy.containsAttribute(RoutingElementPointList.Attributes.positionedObject1)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RoutingElementPointList.Attributes.positionedObject1);
                deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject1.delta(this._positionedObject1, that._positionedObject1, algorithm, context));
            }
            
            
            if (classPolicy.containsAttribute(RoutingElementPointList.Attributes.positionedObject2)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(RoutingElementPointList.Attributes.positionedObject2);
                deltas = AttributeEngine.add(deltas, Engine.instance._positionedObject2.delta(this._positionedObject2, that._positionedObject2, algorithm, context));
            }
            
        }

        return deltas;
    }

    public static enum Attributes implements Versioned {
        verticalLimits, routeId, positionedObject1, positionedObject2;
        /**
         * Every attribute is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends RoutingElement.Engine {

        /**
         * A single shared engine describes this class; it is built as neither abstract nor final.
         */
        public static final RoutingElementPointList.Engine instance = new RoutingElementPointList.Engine(RoutingElementPointList.class, false, false);

        /**
         * These stay null until initialise assigns them, and they are read by every copy,
         * equality, validation and delta call.
         */
        public AttributeEngine<RoutingElementPointList.Attributes> _routeId;
        public AttributeEngine<RoutingElementPointList.Attributes> _positionedObject1;
        public AttributeEngine<RoutingElementPointList.Attributes> _positionedObject2;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            super.initialise();

            // One affectingContexts set is shared by all three attribute engines, while each
            // attribute gets its own default engine and its own empty context maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Each header attribute validates and compares through a class engine built on
            // EnvObjectHeader's engine.
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            this._routeId = new AttributeEngine<> (
            RoutingElementPointList.Attributes.routeId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // New map instances are created here, so positionedObject1 does not share contextual
            // entries with routeId.
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            this._positionedObject1 = new AttributeEngine<> (
            RoutingElementPointList.Attributes.positionedObject1, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // New map instances are created again, so positionedObject2 shares no contextual
            // entries with the other two attributes.
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            this._positionedObject2 = new AttributeEngine<> (
            RoutingElementPointList.Attributes.positionedObject2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public RoutingElementPointList create() {
            // Returns a blank instance whose three headers are null.
            return new RoutingElementPointList();
        }
    }
}
