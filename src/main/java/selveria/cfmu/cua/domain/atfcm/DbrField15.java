/*
 * Holds a reply that pairs a flight query key with a Field15 value, and supplies the deep
 * equality, validation, copying and delta logic the model framework runs over it. The nested
 * Engine is one shared instance whose two attribute engines describe each attribute as a class
 * type. The equality, validation, copy and delta methods each do the inherited Reply work first,
 * then handle flightKey and then field15 through Engine.instance. Validation and delta computation
 * record visited objects in the supplied context, so shared or cyclic references are handled once
 * per context.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class DbrField15 extends Reply  
{
    /**
     * Describes this class to the framework; _flightKey and _field15 are assigned only in
     * initialise, so they stay null until that method has run, yet every per-attribute method
     * below dereferences them.
     */
    public static class Engine extends Reply.Engine
    {

        /**
         * Single shared engine; the two false flags are passed as isAbstract and isFinal, so the
         * class is marked as neither.
         */
        public static final Engine instance = new Engine(DbrField15.class,
                                                         false,
                                                         false);

        /**
         * Engine for the flightKey attribute, typed as a FlightQueryKey class.
         */
        public AttributeEngine<DbrField15.Attributes> _flightKey;

        /**
         * Engine for the field15 attribute, typed as a Field15 class.
         */
        public AttributeEngine<DbrField15.Attributes> _field15;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type,
                  isAbstract,
                  isFinal);
        }

        protected void initialise()
        {
            // Runs the inherited setup before building the engines for the attributes declared
            // here.
            super.initialise();

            // One empty set is shared by both attribute engines; nothing in this method adds to
            // it.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                TypeEngine defaultEngine = new ClassTypeEngine(FlightQueryKey.Engine.instance);
                // Both maps stay empty, so no context-specific engine or presence override is
                // given for this attribute.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

                // Each attribute engine here is built with true as its second argument.
                this._flightKey = new AttributeEngine<DbrField15.Attributes>(DbrField15.Attributes.flightKey,
                                                                             true,
                                                                             defaultEngine,
                                                                             contextualEngines,
                                                                             contextualOptionality,
                                                                             affectingContexts);
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine(Field15.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();

                this._field15 = new AttributeEngine<DbrField15.Attributes>(DbrField15.Attributes.field15,
                                                                           true,
                                                                           defaultEngine,
                                                                           contextualEngines,
                                                                           contextualOptionality,
                                                                           affectingContexts);
            }
        }

        /**
         * Returns a blank instance whose flightKey and field15 fields start null.
         */
        public DbrField15 create()
        {
            return new DbrField15();
        }
    }

    /**
     * Returned by typeId and also used as the key when looking up a delta policy in
     * deltaAttributes.
     */
    static public final String TYPE_ID = "_atfcm_DbrField15";

    /**
     * Lists timeStamp and error ahead of the two attributes declared in this class; isSupportedBy
     * reports every constant as supported in every version.
     */
    static public enum Attributes implements Versioned
    {
        timeStamp,
        error,
        flightKey,
        field15;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Every version supports this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    private static final long serialVersionUID = 1L;

    /**
     * Set and returned by reference; the accessors neither copy nor check the value, so it may be
     * null.
     */
    private FlightQueryKey _flightKey;

    private Field15 _field15;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself rather than a key derived from its attributes.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers with this class's id when asked on behalf of DbrField15 or its direct superclass;
     * any other invoker is handed to the inherited lookup. For example, passing DbrField15.class
     * yields TYPE_ID, while an unrelated class falls through to super.typeId.
     */
    public String typeId(Class<?> invokerClass)
    {
        if(invokerClass != DbrField15.class &&
           invokerClass != DbrField15.class.getSuperclass())
        {
            return super.typeId(invokerClass);
        }
        return DbrField15.TYPE_ID;
    }

    public void setFlightKey(FlightQueryKey _flightKey)
    {
        this._flightKey = _flightKey;
    }

    public FlightQueryKey getFlightKey()
    {
        return _flightKey;
    }

    public void setField15(Field15 _field15)
    {
        this._field15 = _field15;
    }

    public Field15 getField15()
    {
        return _field15;
    }

    /**
     * Uses only the inherited hash; flightKey and field15 do not contribute to it.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    public DbrField15 copy()
    {
        // Starts a fresh copy context for the IEM model type, so each call to copy runs its own
        // deep copy.
        return DbrField15.this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // The same reference is equal at once, and the attribute comparison is skipped.
        boolean equals = this == o;

        // The inherited comparison runs before the type test, so a false result there settles the
        // answer; an argument that is not a DbrField15 leaves equals false.
        if(!equals &&
           super.deepEquals(o,
                            context) &&
           o instanceof DbrField15)
        {
            final DbrField15 that = (DbrField15) o;

            // flightKey is compared first and the && stops at the first mismatch, so field15 is
            // only compared when the flight keys are equal.
            equals = DbrField15.Engine.instance._flightKey.deepEquals(this._flightKey,
                                                                      that._flightKey,
                                                                      context) &&
                     DbrField15.Engine.instance._field15.deepEquals(this._field15,
                                                                    that._field15,
                                                                    context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Per-context memo: an object already seen returns the result recorded for it instead of
        // being validated again.
        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a reference cycle leading back here takes the
            // memo branch instead of recursing without end; the result is recorded only after
            // validateClass returns.
            context.setVisited(this);
            error = validateClass(context,
                                  version);
            context.setVisitedDetails(this,
                                      error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // Merges the inherited error with this class's attribute errors under this class's type
        // id; no element-level or named errors are supplied, hence the two nulls.
        ClassTypeValidationError error = super.validateClass(context,
                                                             version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                         version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // Starts null; AttributeEngine.add builds up the list, with flightKey errors placed before
        // field15 errors.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                                     DbrField15.Engine.instance._flightKey.validate(this._flightKey,
                                                                                    context,
                                                                                    version));

        errors = AttributeEngine.add(errors,
                                     DbrField15.Engine.instance._field15.validate(this._field15,
                                                                                  context,
                                                                                  version));

        return errors;
    }

    public DbrField15 deepCopy(CopyContext context)
    {
        // Creates the instance directly instead of through the engine, then fills it.
        DbrField15 copy = new DbrField15();
        deepCopyAttributes(copy,
                           context);
        return copy;
    }

    protected void deepCopyAttributes(DbrField15 copy,
                                      CopyContext context)
    {
        // Inherited attributes are copied first, then each local attribute through its engine; the
        // casts rely on each engine returning the attribute's own type.
        super.deepCopyAttributes(copy,
                                 context);
        copy._flightKey = (FlightQueryKey) DbrField15.Engine.instance._flightKey.deepCopy(this._flightKey,
                                                                                          context);
        copy._field15 = (Field15) DbrField15.Engine.instance._field15.deepCopy(this._field15,
                                                                               context);
    }

    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The memo key is the pair of compared objects, so one object compared against different
        // partners gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
                                                                               o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Null on the right: the delta holds only a null flip, left FALSE and right TRUE, and
            // no attribute detail.
            if(o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                // Different type ids: only the two ids are recorded, and the attributes are not
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Same type id: the attribute deltas decide the result. A null list leaves delta
                // null, while a list of one entry becomes a one-element array under this type id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrField15) o,
                                                                          context);

                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as details; the pair itself was already marked
            // visited above.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair,
                                          delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbrField15 that,
                                                   DeltaContext context)
    {
        // Deltas of the inherited attributes come first in the list.
        List<AttributeDelta> deltas = super.deltaAttributes(that,
                                                            context);

        // A policy registered under TYPE_ID narrows which attributes are compared and how.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(DbrField15.TYPE_ID);
        // No policy: both attributes are compared, without an explicit algorithm.
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                                         DbrField15.Engine.instance._flightKey.delta(this._flightKey,
                                                                                     that._flightKey,
                                                                                     context));
            deltas = AttributeEngine.add(deltas,
                                         DbrField15.Engine.instance._field15.delta(this._field15,
                                                                                   that._field15,
                                                                                   context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // names; a policy listing only field15, for example, ignores any change to flightKey.
            if(classPolicy.containsAttribute(DbrField15.Attributes.flightKey))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(DbrField15.Attributes.flightKey);
                deltas = AttributeEngine.add(deltas,
                                             DbrField15.Engine.instance._flightKey.delta(this._flightKey,
                                                                                         that._flightKey,
                                                                                         algorithm,
                                                                                         context));
            }
            if(classPolicy.containsAttribute(DbrField15.Attributes.field15))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(DbrField15.Attributes.field15);
                deltas = AttributeEngine.add(deltas,
                                             DbrField15.Engine.instance._field15.delta(this._field15,
                                                                                       that._field15,
                                                                                       algorithm,
                                                                                       context));
            }
        }
        return deltas;
    }
}
