/*
 * Models a route item that adds one string attribute, dct, to the fields it inherits from
 * RouteItemValue. It supports value equality, validation, deep copy and delta computation against
 * another model object. Each method first lets the superclass handle the inherited attributes,
 * then handles dct through the _dct attribute engine on the shared
 * DirectRouteItem.Engine.instance. Validation and delta both record visited objects in the
 * supplied context, so a cyclic object graph ends instead of recursing forever. The item has no
 * identity of its own, so deltas are matched by value.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

public class DirectRouteItem extends RouteItemValue {

    /**
     * Lists the attributes that a ClassDeltaPolicy can select in deltaAttributes; dct is the only
     * one, and isSupportedBy accepts every version.
     */
    public enum Attributes implements Versioned {

        dct;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }


    private static final long serialVersionUID = 1L;


    /**
     * Returned by typeId() and used as the key for looking up a ClassDeltaPolicy in
     * deltaAttributes.
     */
    public static final String TYPE_ID =  "_flight_shared_DirectRouteItem";


    @Override
    public String typeId() {
        return DirectRouteItem.TYPE_ID;
    }

    /**
     * It has no identity, delta is computed based on value
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers with this class's type id when the invoker is this class or its direct superclass,
     * RouteItemValue, so a RouteItemValue-level lookup on this instance still resolves to
     * DirectRouteItem; any other invoker is answered by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == DirectRouteItem.class) || (invokerClass == DirectRouteItem.class.getSuperclass())) {
            return DirectRouteItem.TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }



    /**
     * The setter does not check this value; it is checked only when validateAttributes passes it
     * to the dct attribute engine.
     */
    private String _dct;

    public void setDct(String _dct) {
        this._dct = _dct;
    }

    public String getDct() {
        return _dct;
    }



    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Uses only the superclass hash and does not mix in dct, so two items that differ only in dct
     * get the same code.
     */
    public int hashCode() {
        int code = 0;

        code = super.hashCode();

        return code;
    }


    public DirectRouteItem copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise super.deepEquals must succeed, and it runs
     * before the instanceof test, so it sees any kind of ComplexModelObject. Only when the other
     * object is also a DirectRouteItem is dct compared by its attribute engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && (o instanceof DirectRouteItem)) {
            DirectRouteItem that = (DirectRouteItem)o;

            equals = DirectRouteItem.Engine.instance._dct.deepEquals(_dct, that._dct, context);
        }
        return equals;
    }


    /**
     * Memoises the result per context. The object is marked visited before validateClass runs, so
     * a reference cycle that leads back here takes the first branch and reads the stored details
     * rather than recursing. The result is stored afterwards, even when it is null.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the inherited attribute errors with the dct errors; the two null arguments add no
        // element-level or named validation errors.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Checks only dct here; super.validateClass has already checked the inherited attributes.
        errors = AttributeEngine.add(errors, DirectRouteItem.Engine.instance._dct.validate(_dct, context, version));

        return errors;
    }


    public DirectRouteItem deepCopy(CopyContext context) {
        DirectRouteItem copy = new DirectRouteItem();
        deepCopyAttributes(copy, context);
        return copy;
    }


    /**
     * Copies the inherited fields through the superclass before dct, and passes the same
     * CopyContext to both steps. dct is copied through its attribute engine, and the cast is
     * needed because the engine returns Object.
     */
    protected void deepCopyAttributes(DirectRouteItem copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);

        copy._dct = (String)DirectRouteItem.Engine.instance._dct.deepCopy(_dct, context);

    }


    /**
     * Returns null when nothing differs. A null o gives a null delta marked false on this side and
     * true on the other. A different type id gives a type-id delta holding both ids. Otherwise the
     * attribute deltas are packed into an array under this type id. The IdentityPair is marked
     * visited before any work, so a cycle back to the same pair reads the stored details.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // check for circuit break
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DirectRouteItem) o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Records only a found difference, so a pair with no difference leaves no details in
            // the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * Starts from the superclass's attribute deltas. If no policy is registered for this type id,
     * dct is compared with the engine's default algorithm. If there is a policy, dct is compared
     * only when the policy lists it, using the algorithm the policy names; otherwise dct is left
     * out.
     */
    protected List<AttributeDelta> deltaAttributes(DirectRouteItem that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = context.getPolicy(DirectRouteItem.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, DirectRouteItem.Engine.instance._dct.delta(_dct, that._dct, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.dct)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dct);
                deltas = AttributeEngine.add(deltas, DirectRouteItem.Engine.instance._dct.delta(_dct, that._dct, algorithm, context));
            }
        }

        return deltas;
    }




    /**
     * Singleton that holds the per-attribute engine for DirectRouteItem; the instance methods
     * reach it as Engine.instance._dct.
     */
    public static class Engine extends RouteItemValue.Engine {

        public static final DirectRouteItem.Engine instance = new DirectRouteItem.Engine(DirectRouteItem.class, false, false);

        public AttributeEngine<DirectRouteItem.Attributes> _dct;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // The dct values use a string type engine for the IEM exchange model, and the
            // contextual engine map, optionality map and affecting-context set are passed empty.
            TypeEngine defaultEngine =  new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();


            _dct = new AttributeEngine<DirectRouteItem.Attributes>(Attributes.dct, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Returns a new item with dct unset.
         */
        public DirectRouteItem create() {
            return new DirectRouteItem();
        }

    }

}
