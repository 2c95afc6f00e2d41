/*
 * Holds a flight query result as two arrays: the query field ids and one data set per flight.
 * Every equality, validation, copy and delta step delegates per attribute to the AttributeEngine
 * fields of the nested singleton Engine. Those fields stay null until Engine.initialise assigns
 * them. Validation and delta mark objects visited in their context, so a shared or cyclic object
 * graph is handled once per pass. A delta is a ClassTypeDelta describing a null other side, a type
 * id mismatch or the attribute differences, and it is null when the attribute comparison returns
 * nothing.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightResultSet 
  implements ModelClass
  {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_FlightResultSet";

    public String typeId() { return TYPE_ID; }

    public Object deltaId() { return this; }

    public String typeId(Class<?> invokerClass) { return typeId(); }

    //
    // - - - - - - - Attributes
    //

    private FieldId[] _flightQueryFields;

    /**
     * Stores the caller's array reference as is, so later changes to that array show through this
     * object; copy() gives an independent instance.
     */
    public void setFlightQueryFields(FieldId[] _flightQueryFields) {
      this._flightQueryFields = _flightQueryFields;
    }

    public FieldId[] getFlightQueryFields() {
      return _flightQueryFields;
    }

    private FieldDataSet[] _flights;

    public void setFlights(FieldDataSet[] _flights) {
      this._flights = _flights;
    }

    public FieldDataSet[] getFlights() {
      return _flights;
    }

    //
    // - - - - - - - Equality, restrictions, validation and copying
    //
    @Override
    public int hashCode()
      {
        // A constant hash stays valid however the arrays change, since equality depends on their
        // contents.
        int code = 0;
        return code;
      }

    /**
     * Final, so subclasses change equality only through deepEquals; each call compares with a
     * fresh IEM EqualsContext.
     */
    public final boolean equals(Object o)
      {
        if (o instanceof ComplexModelObject)
          {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
          }
        else
          {
            return false;
          }
      }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
      {
        return validate(role, CURRENT_VERSION);
      }

    public final ClassTypeValidationError validate(String role, NMVersion version)
      {
        // validate(role) reaches here with CURRENT_VERSION and continues to validate(context,
        // version) with an IEM context built on the default validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
      }

    public ClassTypeValidationError validate(ValidateContext context)
      {
        return validate(context, CURRENT_VERSION);
      }

    public final ClassTypeDelta delta(ModelObject o)
      {
        // Starts a fresh IEM DeltaContext, so visited pairs are not kept between calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
      }

    //
    // - - - - - - - Exchange model methods
    //
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
      {
        boolean equals = this == o;
        if (!equals && o instanceof FlightResultSet)
          {
            FlightResultSet that = (FlightResultSet)o;
            // Query fields are compared before flights, and && skips the flights comparison once
            // the field ids differ.
            equals = Engine.instance._flightQueryFields.deepEquals(this._flightQueryFields, that._flightQueryFields, context) && Engine.instance._flights.deepEquals(this._flights, that._flights, context);
          }
        return equals;
      }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
      {
        ClassTypeValidationError error = null;
        // A repeated visit within one context returns the stored error instead of validating the
        // same object again.
        if (context.wasVisited(this))
          {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
          }
        else
          {
            // Marking before validateClass means a reference cycle back to this object takes the
            // visited branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
          }
        return error;
      }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
      {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this branch only applies
        // when an override says otherwise.
        if (!isSupportedBy(version))
          {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
          }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges the type id, any version error and the attribute errors into one result; the
        // element and validation-error arguments are passed as null.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
      {
        List<AttributeValidationError> errors = null;
        // Field ids are checked before flights, and both calls share one context, so visited
        // markers apply across the nested FieldDataSet validation.
        errors = AttributeEngine.add(errors, Engine.instance._flightQueryFields.validate(this._flightQueryFields, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flights.validate(this._flights, context, version));
        return errors;
      }

    // Copying

    public FlightResultSet copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

    public FlightResultSet deepCopy(CopyContext context)
      {
        // The copy is built with the default constructor and filled by deepCopyAttributes, which a
        // subclass can extend.
        FlightResultSet copy  = new FlightResultSet();
        deepCopyAttributes(copy, context);
        return copy;
      }

    protected void deepCopyAttributes(FlightResultSet copy, CopyContext context)
      {
        // Each array goes through its attribute engine's deepCopy with the shared context; the
        // cast is needed because that result is not typed as the array.
        copy._flightQueryFields = (FieldId[])Engine.instance._flightQueryFields.deepCopy(this._flightQueryFields, context);
        copy._flights = (FieldDataSet[])Engine.instance._flights.deepCopy(this._flights, context);
      }

    // Deltas
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
      {
        ClassTypeDelta delta = null;
        // The pair is marked visited before comparing, so cycles return early. Unlike in
        // validation, only a non-null delta is stored at the end.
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
                // A null other side gives a null flag of false here and true there; no attributes
                // are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
              }
            else if (!this.typeId().equals(o.typeId()))
              {
                // A different type id stops at the type id pair, and the attributes of the two
                // objects are not compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
              }
            else
              {
                // Reached only when the type ids match; a null list leaves the result null, and
                // nothing is stored for the pair.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightResultSet)o, context);
                if (attributeDeltaList != null)
                  {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    // Copies the list into an array of the same size: two changed attributes give
                    // a two-element array.
                    AttributeDelta[] attributeDeltas  = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                  }
              }


            if (delta != null)
              {
                context.setVisitedDetails(identityPair, delta);
              }
          }
        return delta;
      }

    protected List<AttributeDelta> deltaAttributes(FlightResultSet that, DeltaContext context)
      {
        List<AttributeDelta> deltas = null;
        // Without a policy registered for this type id, both attributes are compared with their
        // default algorithms.
        ClassDeltaPolicy classPolicy = context.getPolicy(FlightResultSet.TYPE_ID);
        if (classPolicy == null)
          {
            deltas = AttributeEngine.add(deltas, Engine.instance._flightQueryFields.delta(this._flightQueryFields, that._flightQueryFields, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flights.delta(this._flights, that._flights, context));
          }
        else
          {
            // With a policy, only the attributes it names are compared, each with its configured
            // algorithm. For example, a policy naming only flights leaves changes in the query
            // fields unreported.
            if (classPolicy.containsAttribute(FlightResultSet.Attributes.flightQueryFields))
              {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FlightResultSet.Attributes.flightQueryFields);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightQueryFields.delta(this._flightQueryFields, that._flightQueryFields, algorithm, context));
              }
            if (classPolicy.containsAttribute(FlightResultSet.Attributes.flights))
              {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FlightResultSet.Attributes.flights);
                deltas = AttributeEngine.add(deltas, Engine.instance._flights.delta(this._flights, that._flights, algorithm, context));
              }
          }
        return deltas;
      }

    //
    // - - - - - - - ModelClass specific definitions
    //
    public static enum Attributes
      implements Versioned
      {
        /**
         * These names identify attributes in a ClassDeltaPolicy and in the AttributeEngine built
         * for each one.
         */
        flightQueryFields,
        flights;

        /**
         * Every attribute is reported as supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) { return true; }
      }

    public boolean isSupportedBy(NMVersion version)  { return true; }

    //
    // - - - - - - - Engine
    //
    public static class Engine extends ClassEngine
      {
        /**
         * Registered as neither abstract nor final, so create returns a plain instance.
         */
        public static final Engine instance = new Engine(FlightResultSet.class, false, false);

        @SuppressWarnings("unchecked")
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
          {
            super((Class)type, isAbstract, isFinal);
          }

        protected void initialise()
          {
            // Runs the parent set-up first, then builds one AttributeEngine per attribute.
            super.initialise();
            // A single set shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Attributes
            {
              // The query fields are an array whose elements go through the FieldId enum engine.
              // The contextual maps stay empty, so the default engine applies in every validation
              // context.
              TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(FieldId.Engine.instance));
              Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
              _flightQueryFields = new AttributeEngine<Attributes>(FlightResultSet.Attributes.flightQueryFields, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
              // Flights are an array whose elements are compared, copied and validated through
              // FieldDataSet's class engine.
              TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FieldDataSet.Engine.instance));
              Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
              Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
              _flights = new AttributeEngine<Attributes>(FlightResultSet.Attributes.flights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
          }

        public FlightResultSet create()
          {
            // Both arrays of the new instance start null.
            return new FlightResultSet();
          }

        // Attributes

        public AttributeEngine<Attributes> _flightQueryFields;
        /**
         * Public so the outer class reads the attribute engines directly; each stays null until
         * initialise assigns it.
         */
        public AttributeEngine<Attributes> _flights;
      }
  }
