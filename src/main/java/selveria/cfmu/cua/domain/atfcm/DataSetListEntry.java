/*
 * Holds one dataset entry as a mutable bean of thirteen attributes and connects it to the model
 * engine for deep equality, validation, deep copy and delta computation. Each of those operations
 * walks the attributes in the same fixed order. It hands every value to the matching
 * AttributeEngine held by the singleton Engine.instance, so those engine fields must be filled
 * before any operation runs. The port number is an int paired with a null flag, and each operation
 * passes or converts that flag rather than trusting the raw int. Validation and delta both record
 * visited objects or object pairs in a context, so shared or cyclic references are processed once
 * and the stored result is reused.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements ModelClass so generic engine code can copy, compare, validate and diff entries. The
 * constructor sets nothing, so a new instance has every reference attribute null and the port
 * number undefined.
 */
public class DataSetListEntry implements ModelClass {
   
   private static final long serialVersionUID = 1L;
   
   /**
    * Global type identifier.
    */
   public static final String TYPE_ID = "_atfcm_DataSetListEntry";

   /**
    * Kind of the dataset.
    */
   private DataSetListEntryKind _kind;
   
   /**
    * Indicates whether the simulation has been started or not.
    */
   private StatusYesNo _simulationStarted;
   
   /**
    * Indicates whether the simulation has been started by an external user.
    */
   private StatusYesNo _externalSimul;
   
   /**
    * Name of the dataset.
    */
   private String _name;
   
   /**
    * Description of the dataset.
    */
   private String _description;
   
   /**
    * Period of time related to the dataset.
    */
   private Period _period;
   
   /**
    * Host name where the simulation is running.
    */
   private String _hostName;
   
   /**
    * Port number used for the connection to the hosting services.
    */
   private int _portNumber;
   
   /**
    * Indicates whether the portNumber attribute has been defined or not.
    */
   private boolean _portNumberNull = true;
   
   /**
    * The id associated to the simulation at the time it is started.
    */
   private String _simulationId;
   
   /**
    * The publication time of the dataset.
    */
   private DateTime _publicationTime;
   
   /**
    * The functional identifier of the VNC to which the dataset is associated.
    */
   private String _vncId;
   
   /**
    * The functional identifier of the ANU associated to the creator of this DatasetListEntry.
    */
   private String _creatorAnu;
   
   /**
    * Indicates which user has created the dataset.
    */
   private String _creatorUserId;
   
   /**
    * Default constructor.
    */
   public DataSetListEntry() {
   }
   
   /**
    * id for string based serialization
    */
   public String typeId() {
      // Subclasses return the same constant unless they override it. delta compares this value
      // with the other object's typeId to decide whether an attribute-by-attribute diff is
      // possible.
      return TYPE_ID;
   }
   
   /**
    * id for delta processing
    */
   public Object deltaId() {
      // The entry itself serves as its delta identity; no attribute such as the name acts as a
      // key.
      return this;
   }
   
   public String typeId(Class<?> invokerClass) {
      // The invoker class is ignored, so every caller gets the same id as typeId().
      return typeId();
   }
   
   /**
    * Kind of this DataSetListEntry
    * @param kind kind
    */
   public void setKind(DataSetListEntryKind kind) {
      _kind = kind;
   }
   
   /**
    * Kind of this DataSetListEntry
    * @return kind
    */
   public DataSetListEntryKind getKind() {
      return _kind;
   }
   public void setSimulationStarted(StatusYesNo simulationStarted) {
      _simulationStarted = simulationStarted;
   }
   
   public StatusYesNo getSimulationStarted() {
      return _simulationStarted;
   }
   public void setExternalSimul(StatusYesNo externalSimul) {
      _externalSimul = externalSimul;
   }
   
   public StatusYesNo getExternalSimul() {
      return _externalSimul;
   }
   public void setName(String name) {
      _name = name;
   }
   
   public String getName() {
      return _name;
   }
   
   public void setDescription(String description) {
      _description = description;
   }
   
   public String getDescription() {
      return _description;
   }
   
   public void setPeriod(Period period) {
      _period = period;
   }
   
   public Period getPeriod() {
      return _period;
   }
   public void setHostName(String hostName) {
      _hostName = hostName;
   }
   
   public String getHostName() {
      return _hostName;
   }
   
   public void setPortNumber(int portNumber) {
      // Setting any value, including 0, marks the port as defined. The flag, not the int, is what
      // tells an unset port apart from port 0.
      _portNumber = portNumber;
      _portNumberNull = false;
   }
   
   public int getPortNumber() {
      // An unset port cannot be represented by the int, so reading it throws rather than returning
      // the default 0. Callers that may see an unset port should test isPortNumberNull first.
      if(_portNumberNull) {
         throw new UndefinedPrimitiveFieldException("portNumber");
      }
      return _portNumber;
   }
   
   public void setPortNumberNull() {
      // Only the flag changes; the previous int stays in _portNumber. Equality, validation and
      // delta receive the flag alongside the value, and deepCopy carries both over unchanged.
      _portNumberNull = true;
   }

   public boolean isPortNumberNull() {
      return _portNumberNull;
   }
   
   public void setSimulationId(String simulationId) {
      _simulationId = simulationId;
   }
   
   public String getSimulationId() {
      return _simulationId;
   }
   
   public void setPublicationTime(DateTime publicationTime) {
      _publicationTime = publicationTime;
   }
   
   public DateTime getPublicationTime() {
      return _publicationTime;
   }
   
   public void setVncId(String vncId) {
      _vncId = vncId;
   }
   
   public String getVncId() {
      return _vncId;
   }
   
   public void setCreatorAnu(String creatorAnu) {
      _creatorAnu = creatorAnu;
   }
   
   public String getCreatorAnu() {
      return _creatorAnu;
   }
   
   public void setCreatorUserId(String creatorUserId) {
      _creatorUserId = creatorUserId;
   }
   
   public String getCreatorUserId() {
      return _creatorUserId;
   }
   
   @Override
   public int hashCode () {
      // Every instance hashes to 0. That stays consistent with the field-by-field equals below
      // whatever the attribute values are, because equal objects always share the same hash.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(Object o) {
      // Only ComplexModelObject arguments are compared, each time with a fresh IEM equals context;
      // anything else, null included, is unequal. The method is final, but deepEquals is not, so
      // subclasses change equality through deepEquals.
      if(o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }

      return false;
   }

   public enum Attributes implements Versioned {
      /**
       * Kind of this DataSetListEntry
       */
      kind,
      simulationStarted,
      externalSimul,
      name,
      description,
      period,
      hostName,
      portNumber,
      simulationId,
      publicationTime,
      vncId,
      creatorAnu,
      creatorUserId;
      
      /**
       * Every attribute reports support for any NM version, so versioned validation skips none of
       * them in this class.
       */
      public boolean isSupportedBy(final NMVersion version) {
         return true;
      }
   }

   /**
    * Class-level support is also unconditional, so the unsupported-version branch in validateClass
    * is not taken for this class.
    */
   public boolean isSupportedBy(final NMVersion version) {
      return true;
   }

   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      // The same reference is equal at once. Otherwise the argument must pass instanceof
      // DataSetListEntry (a subclass also passes), and every attribute must match through its
      // engine. The && chain stops at the first mismatch in declaration order.
      boolean equals = this == o;

      if(!equals && o instanceof DataSetListEntry) {
         DataSetListEntry that = (DataSetListEntry) o;
         // The port comparison receives both ints and both null flags, leaving the engine to
         // decide how unset ports compare, while every other attribute passes just the two values.
         equals =
            Engine.instance._kind.deepEquals(_kind, that._kind, context)
            && Engine.instance._simulationStarted.deepEquals(_simulationStarted, that._simulationStarted, context)
            && Engine.instance._externalSimul.deepEquals(_externalSimul, that._externalSimul, context)
            && Engine.instance._name.deepEquals(_name, that._name, context)
            && Engine.instance._description.deepEquals(_description, that._description, context)
            && Engine.instance._period.deepEquals(_period, that._period, context)
            && Engine.instance._hostName.deepEquals(_hostName, that._hostName, context)
                  && Engine.instance._portNumber.deepEquals(_portNumber, _portNumberNull, that._portNumber, 
                                                            that._portNumberNull, context)
            && Engine.instance._simulationId.deepEquals(_simulationId, that._simulationId, context)
            && Engine.instance._publicationTime.deepEquals(_publicationTime, that._publicationTime, context)
            && Engine.instance._vncId.deepEquals(_vncId, that._vncId, context)
            && Engine.instance._creatorAnu.deepEquals(_creatorAnu, that._creatorAnu, context)
            && Engine.instance._creatorUserId.deepEquals(_creatorUserId, that._creatorUserId, context);
      }

      return equals;
   }

   /**
    * Built once at class load from the components 24, 0, 0. It is the version used by the validate
    * overloads that take no version argument.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
   
   @Override
   public final ClassTypeValidationError validate(String role) {
      // Delegates with CURRENT_VERSION. The next overload then wraps the role in an IEM context
      // with the default validation context.
      return validate(role, CURRENT_VERSION);
   }
   
   /**
    * Perform versioned validation returning a ClassTypeValidationError.
    * The version of NM is passed as a parameter and attributes only supported
    * from that version will be validated.
    * @param role role
    * @param version version
    * @return ClassTypeValidationError if present.
    */
   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      // A fresh ValidateContext is made for each call, so visited tracking covers only the objects
      // reached from this one during this call.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      // Same as the versioned overload but with CURRENT_VERSION; the caller's context, and so its
      // visited record, is reused.
      return validate(context, CURRENT_VERSION);
   }
   
   /**
    * 
    * {@inheritDoc}
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      
      // An object already visited in this context returns the error stored for it instead of
      // validating again. This keeps shared references from being validated twice and stops
      // recursion through cycles.
      if (context.wasVisited(this)) {
         error = context.getVisitedDetails(this);
      }
      else {
         // Marking the object visited before calling validateClass matters. If an attribute leads
         // back to this object, the nested call takes the visited branch instead of recursing
         // forever, and it reads whatever details are stored at that moment.
         context.setVisited(this);
         error = validateClass(context, version);
         // The result is stored even when it is null, so later visits in the same context see the
         // same outcome without revalidating.
         context.setVisitedDetails(this, error);
      }
      
      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      
      ClassTypeValidationError error = null;
      
      // A version that is not supported creates the class-level error up front. Attribute errors
      // are still collected afterwards and merged with it, so one call reports both kinds.
      if (!isSupportedBy(version)) {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      List<AttributeValidationError> attributeValidationErrorList = validateAttributes (context, version);

      // This class produces no element-level or keyed validation errors, so both are passed on as
      // null.
      String[] emElementErrorsStr = null;
      Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      
      // ClassTypeEngine.add combines the class error and the attribute error list under this type
      // id into the value returned to validate.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }
   
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      // The list starts null and is threaded through each AttributeEngine.add call in declaration
      // order. Each attribute is checked by its own engine against the same context and version.
      List<AttributeValidationError> errors = null;
      
      errors = AttributeEngine.add(errors, Engine.instance._kind.validate(_kind, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._simulationStarted.validate(_simulationStarted, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._externalSimul.validate(_externalSimul, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._hostName.validate(_hostName, context, version));
      // The port passes its null flag with the int, so the engine can tell an unset port from a
      // stored value such as 0.
      errors = AttributeEngine.add(errors, Engine.instance._portNumber.validate(_portNumber, _portNumberNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._simulationId.validate(_simulationId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._publicationTime.validate(_publicationTime, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._vncId.validate(_vncId, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._creatorAnu.validate(_creatorAnu, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._creatorUserId.validate(_creatorUserId, context, version));
      
      return errors;
   }

   @Override
   public final ClassTypeDelta delta(ModelObject o) {
      // Each top-level diff starts a fresh IEM delta context, so visited pairs from earlier calls
      // do not carry over.
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public DataSetListEntry copy() {
      // copy is always a deep copy made with a new IEM copy context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   @Override
   public DataSetListEntry deepCopy(CopyContext context) {
      // The new instance starts with an undefined port. deepCopyAttributes then overwrites every
      // field, the null flag included, from this object.
      DataSetListEntry copy = new DataSetListEntry();
      deepCopyAttributes(copy, context);

      return copy;
   }
   
   protected void deepCopyAttributes(DataSetListEntry copy, CopyContext context) {
      // Each reference attribute goes through its attribute engine with the shared copy context.
      // This includes nested model objects such as the period and publication time.
      copy._kind = Engine.instance._kind.deepCopy(_kind, context);
      copy._simulationStarted = Engine.instance._simulationStarted.deepCopy(_simulationStarted, context);
      copy._externalSimul = Engine.instance._externalSimul.deepCopy(_externalSimul, context);
      copy._name = Engine.instance._name.deepCopy(_name, context);
      copy._description = Engine.instance._description.deepCopy(_description, context);
      copy._period = Engine.instance._period.deepCopy(_period, context);
      copy._hostName = Engine.instance._hostName.deepCopy(_hostName, context);
      // The int and its flag are assigned directly. An undefined port stays undefined in the copy
      // even when an old int is still stored, and a defined port keeps its value.
      copy._portNumber = _portNumber;
      copy._portNumberNull = _portNumberNull;
      copy._simulationId = Engine.instance._simulationId.deepCopy(_simulationId, context);
      copy._publicationTime = Engine.instance._publicationTime.deepCopy(_publicationTime, context);
      copy._vncId = Engine.instance._vncId.deepCopy(_vncId, context);
      copy._creatorAnu = Engine.instance._creatorAnu.deepCopy(_creatorAnu, context);
      copy._creatorUserId = Engine.instance._creatorUserId.deepCopy(_creatorUserId, context);
   }

   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      
      // Visited tracking is keyed on the (this, o) pair. The same entry compared with two
      // different counterparts is therefore diffed separately for each.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
            this, o);
      if (context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // A null counterpart yields only a null delta, with left FALSE and right TRUE. No
         // attributes are compared in that case.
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
            // Reached only when both type ids match, which the cast relies on.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DataSetListEntry) o,
                  context);

            // When deltaAttributes returned null, no ClassTypeDelta is built, and the method
            // returns null for this pair.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               
               // The list is copied into an array of exactly its size, keeping the attribute
               // order.
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }

         }
         // Only non-null deltas are stored as visited details. A pair already visited with no
         // difference depends on what getVisitedDetails returns for it.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(DataSetListEntry that, DeltaContext context) {
      List<AttributeDelta> deltas = null;
      
      // A policy registered under TYPE_ID changes the diff. Instead of every attribute with
      // default algorithms, only the attributes the policy lists are diffed, each with the
      // algorithm the policy gives it.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      
      if(classPolicy == null) {
         
         // Without a policy, all thirteen attributes are diffed in declaration order, and
         // AttributeEngine.add collects each result into the list, so the deltas keep that order.
         deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(_kind, that._kind, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._simulationStarted.delta(_simulationStarted, that._simulationStarted, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._externalSimul.delta(_externalSimul, that._externalSimul, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._hostName.delta(_hostName, that._hostName, context));
         // An unset port is passed as null and a set one is boxed. For example, an unset port on
         // the left and 0 on the right reaches the engine as null versus 0, not as 0 versus 0.
         deltas = AttributeEngine.add(deltas, Engine.instance._portNumber.delta(_portNumberNull? null:Integer.valueOf(_portNumber), 
                                                                                that._portNumberNull? null:Integer.valueOf(that._portNumber), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._simulationId.delta(_simulationId, that._simulationId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._publicationTime.delta(_publicationTime, that._publicationTime, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._vncId.delta(_vncId, that._vncId, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._creatorAnu.delta(_creatorAnu, that._creatorAnu, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._creatorUserId.delta(_creatorUserId, that._creatorUserId, context));
         
      } else {
      
         // An attribute that the policy does not contain produces no delta even when it differs. A
         // policy listing only name, for example, ignores a changed host or port.
         if(classPolicy.containsAttribute(Attributes.kind)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
            deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(_kind, that._kind, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.simulationStarted)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.simulationStarted);
            deltas = AttributeEngine.add(deltas, Engine.instance._simulationStarted.delta(_simulationStarted, that._simulationStarted, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.externalSimul)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.externalSimul);
            deltas = AttributeEngine.add(deltas, Engine.instance._externalSimul.delta(_externalSimul, that._externalSimul, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.name)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.description)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.period)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.hostName)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hostName);
            deltas = AttributeEngine.add(deltas, Engine.instance._hostName.delta(_hostName, that._hostName, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.portNumber)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.portNumber);
            // Same boxing as the default path: an undefined port becomes null before the policy's
            // algorithm compares it.
            deltas = AttributeEngine.add(deltas, Engine.instance._portNumber.delta(_portNumberNull? null:Integer.valueOf(_portNumber), 
                                                                                   that._portNumberNull? null:Integer.valueOf(that._portNumber), 
                                                                                   algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.simulationId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.simulationId);
            deltas = AttributeEngine.add(deltas, Engine.instance._simulationId.delta(_simulationId, that._simulationId, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.publicationTime)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicationTime);
            deltas = AttributeEngine.add(deltas, Engine.instance._publicationTime.delta(_publicationTime, that._publicationTime, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.vncId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.vncId);
            deltas = AttributeEngine.add(deltas, Engine.instance._vncId.delta(_vncId, that._vncId, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.creatorAnu)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creatorAnu);
            deltas = AttributeEngine.add(deltas, Engine.instance._creatorAnu.delta(_creatorAnu, that._creatorAnu, algorithm, context));
         }
         
         if(classPolicy.containsAttribute(Attributes.creatorUserId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creatorUserId);
            deltas = AttributeEngine.add(deltas, Engine.instance._creatorUserId.delta(_creatorUserId, that._creatorUserId, algorithm, context));
         }
      }
      // Still null if no attribute contributed a delta; delta reads that as nothing to report.
      return deltas;
   }

   /**
    * Per-class metadata singleton holding one AttributeEngine per attribute. The outer class's
    * equals, validate, copy and delta methods all use these engines.
    */
   public static class Engine extends ClassEngine {
      
      /**
       * Created eagerly when the class loads, with the abstract and final flags both false. Its
       * attribute fields stay null until initialise assigns them.
       */
      public static final Engine instance = new Engine(DataSetListEntry.class, false, false);
      
      /**
       * Public so the outer class can call each engine directly. Each is assigned once in
       * initialise and read by every entry.
       */
      public AttributeEngine<Attributes> _kind;
      public AttributeEngine<Attributes> _simulationStarted;
      public AttributeEngine<Attributes> _externalSimul;
      public AttributeEngine<Attributes> _name;
      public AttributeEngine<Attributes> _description;
      public AttributeEngine<Attributes> _period;
      public AttributeEngine<Attributes> _hostName;
      public AttributeEngine<Attributes> _portNumber;
      public AttributeEngine<Attributes> _simulationId;
      public AttributeEngine<Attributes> _publicationTime;
      public AttributeEngine<Attributes> _vncId;
      public AttributeEngine<Attributes> _creatorAnu;
      public AttributeEngine<Attributes> _creatorUserId;
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super(type, isAbstract, isFinal);
      }
      
      @Override
      protected void initialise () {
         // Superclass setup runs before any attribute engine is built here.
         super.initialise();
         
         // One set is shared by all thirteen attribute engines. Each attribute gets its own
         // contextual engine map and optionality map, and every one of them is left empty in this
         // method.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         
         // The kind attribute is an enum checked through the DataSetListEntryKind engine, wrapped
         // in an EnumTypeEngine.
         final TypeEngine defaultEngine = new EnumTypeEngine(DataSetListEntryKind.Engine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         // The second argument is false for every attribute built in this method.
         _kind = new AttributeEngine<Attributes>(
               Attributes.kind,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts);
         
         // Both status flags use the StatusYesNo enum engine, each wrapped in a separate
         // EnumTypeEngine instance.
         final TypeEngine defaultEngine1 = new EnumTypeEngine(StatusYesNo.Engine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _simulationStarted = new AttributeEngine<Attributes>(
               Attributes.simulationStarted,
               false,
               defaultEngine1,
               contextualEngines1,
               contextualOptionality1,
               affectingContexts);
         
         final TypeEngine defaultEngine2 = new EnumTypeEngine(StatusYesNo.Engine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _externalSimul = new AttributeEngine<Attributes>(
               Attributes.externalSimul,
               false,
               defaultEngine2,
               contextualEngines2,
               contextualOptionality2,
               affectingContexts);
         
         // Each string attribute (name, description, host name, simulation id, VNC id, creator ANU
         // and creator user id) is bound to its own typedef engine.
         final TypeEngine defaultEngine3 = new TypedefTypeEngine(NameEngine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _name = new AttributeEngine<Attributes>(
               Attributes.name,
               false,
               defaultEngine3,
               contextualEngines3,
               contextualOptionality3,
               affectingContexts);
         
         final TypeEngine defaultEngine4 = new TypedefTypeEngine(VarDescriptionEngine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _description = new AttributeEngine<Attributes>(
               Attributes.description,
               false,
               defaultEngine4,
               contextualEngines4,
               contextualOptionality4,
               affectingContexts);
         
         // The period is a nested model class, so it uses a ClassTypeEngine over Period's engine;
         // the publication time below does the same with DateTime.
         final TypeEngine defaultEngine5 = new ClassTypeEngine(Period.Engine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _period = new AttributeEngine<Attributes>(
               Attributes.period,
               false,
               defaultEngine5,
               contextualEngines5,
               contextualOptionality5,
               affectingContexts);
         
         final TypeEngine defaultEngine6 = new TypedefTypeEngine(HostNameEngine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _hostName = new AttributeEngine<Attributes>(
               Attributes.hostName,
               false,
               defaultEngine6,
               contextualEngines6,
               contextualOptionality6,
               affectingContexts);
         
         // The port number also goes through a typedef engine even though it is stored as an int
         // with a separate null flag.
         final TypeEngine defaultEngine7 = new TypedefTypeEngine(PortNumberEngine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality7 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _portNumber = new AttributeEngine<Attributes>(
               Attributes.portNumber,
               false,
               defaultEngine7,
               contextualEngines7,
               contextualOptionality7,
               affectingContexts);
         
         final TypeEngine defaultEngine8 = new TypedefTypeEngine(SimulationIdEngine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality8 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _simulationId = new AttributeEngine<Attributes>(
               Attributes.simulationId,
               false,
               defaultEngine8,
               contextualEngines8,
               contextualOptionality8,
               affectingContexts);
         
         final TypeEngine defaultEngine9 = new ClassTypeEngine(DateTime.Engine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines9 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality9 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _publicationTime = new AttributeEngine<Attributes>(
               Attributes.publicationTime,
               false,
               defaultEngine9,
               contextualEngines9,
               contextualOptionality9,
               affectingContexts);
         
         final TypeEngine defaultEngine10 = new TypedefTypeEngine(VNC_IdEngine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines10 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality10 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _vncId = new AttributeEngine<Attributes>(
               Attributes.vncId,
               false,
               defaultEngine10,
               contextualEngines10,
               contextualOptionality10,
               affectingContexts);
         
         final TypeEngine defaultEngine11 = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines11 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality11 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _creatorAnu = new AttributeEngine<Attributes>(
               Attributes.creatorAnu,
               false,
               defaultEngine11,
               contextualEngines11,
               contextualOptionality11,
               affectingContexts);
         
         final TypeEngine defaultEngine12 = new TypedefTypeEngine(UserIdEngine.instance);

         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines12 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality12 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         
         _creatorUserId = new AttributeEngine<Attributes>(
               Attributes.creatorUserId,
               false,
               defaultEngine12,
               contextualEngines12,
               contextualOptionality12,
               affectingContexts);
         
      }

      @Override
      public DataSetListEntry create() {
         // Returns a blank entry, with all references null and the port undefined, for engine code
         // that builds instances generically before filling them.
         return new DataSetListEntry();
      }
   }
}
